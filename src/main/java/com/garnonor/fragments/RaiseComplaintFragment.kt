/*
 * Each instance carries its complaint type in its arguments. A tap on raise checks the transaction
 * id and builds a RaiseComplaint request from the stored credentials, the type and the typed
 * fields. It posts the request straight through ApiClient, with no BaseActivity involved, and
 * toasts either the server's message or the connection text.
 */
package com.garnonor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.earnmobilemoneyindia.util.AppConstant
import com.google.android.material.textfield.TextInputEditText
import com.garnonor.R
import com.garnonor.util.ApiClient

import org.json.JSONObject

/** One complaints tab: raises a complaint of its type against one of the user's transactions. */
class RaiseComplaintFragment : Fragment() {

    companion object {
        fun newInstance(type: Int) = RaiseComplaintFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_raise_complaint, container, false)
        view.findViewById<View>(R.id.tv_raise).setOnClickListener { raiseComplaint(view) }
        return view
    }

    private fun raiseComplaint(view: View) {
        val transactionId = view.findViewById<TextInputEditText>(R.id.et_transaction_id).text.toString().trim()
        val remark = view.findViewById<TextInputEditText>(R.id.et_remark).text.toString().trim()
        // Only the transaction id is required; an empty remark is sent as an empty string.
        if (transactionId.isEmpty()) {
            showToast(view, AppConstant.EMPTY_TRANSACTION_ID)
            return
        }
        val prefs = view.context.getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE)
        val jsonObject = JSONObject()
        jsonObject.put("MethodName", "RaiseComplaint")
        // The credentials come from what sign-in stored, and before sign-in both are sent as empty
        // strings.
        jsonObject.put("UserID", prefs.getString(AppConstant.USER_ID, ""))
        jsonObject.put("Password", prefs.getString(AppConstant.PASSWORD, ""))
        // The type comes from the newInstance arguments, so a fragment made without them throws
        // here.
        jsonObject.put("Type", arguments!!.getInt("type"))
        jsonObject.put("TransactionID", transactionId)
        jsonObject.put("Remark", remark)
        ApiClient.post(view.context, jsonObject.toString(), {
            showToast(view, JSONObject(it).getString("message"))
        }, {
            showToast(view, AppConstant.INTERNET_FAILURE)
        })
    }

    private fun showToast(view: View, message: String) {
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }
}
