/*
 * Lets a signed-in user change their password and then sends them to log in again. onCreate builds
 * the screen, hides the balance and top-up controls through initialize, and attaches the submit
 * listener. changePassword checks the three fields in order, then connectivity, and sends a JSON
 * request through the inherited execute. onResponseHandler reads the status; on success it wipes
 * the stored preferences and restarts at LoginActivity in a cleared task.
 */
package com.garnonor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.earnmobilemoneyindia.util.AppConstant
import com.google.android.material.textfield.TextInputEditText
import com.garnonor.R
import com.garnonor.util.ConnectionDetector

import org.json.JSONException
import org.json.JSONObject

class ChangePasswordActivity : BaseActivity() {
    /**
     * Sent with the request; onResponseHandler does not read it.
     */
    val CHANGE_PASSWORD_REQUEST_CODE = 1022

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        setupProgressBar(progressBar)
        setHeader("Change Password")
        initialize()
        setListener()

    }

    private fun initialize() {
        Glide.with(applicationContext).load(R.drawable.login_logo).into(findViewById(R.id.iv_logo))
        findViewById<TextView>(R.id.tv_title_balance).visibility = View.GONE
        findViewById<TextView>(R.id.tv_balance).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_top_up).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_refresh_balance).visibility = View.GONE
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_change_password).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                changePassword()
            }
        })
    }

    fun changePassword() {
        // The user id sent to the server is the stored MOBILE value, not USER_ID as on the cashout
        // screen.
        val userID = getFromPrefs(AppConstant.MOBILE)
        val password = getFromPrefs(AppConstant.PASSWORD)
        val connected = ConnectionDetector.isConnected(this)
        // All three inputs are trimmed, so a field holding only spaces counts as empty.
        val oldPass =
            findViewById<TextInputEditText>(R.id.et_old_password).text.toString().trim()
        val newPass =
            findViewById<TextInputEditText>(R.id.et_new_password).text.toString().trim()
        val confirmPass =
            findViewById<TextInputEditText>(R.id.et_confirm_password).text.toString()
                .trim()
        // The checks stop at the first failure; connectivity is checked last, so field errors
        // still show while offline.
        if (oldPass.isEmpty()) {
            showValidationMessage(AppConstant.EMPTY_OLD_PASSWORD)
            return
        }
        if (newPass.isEmpty()) {
            showValidationMessage(AppConstant.EMPTY_NEW_PASSWORD)
            return
        }
        if (confirmPass.isEmpty()) {
            showValidationMessage(AppConstant.EMPTY_CONFIRM_PASSWORD)
            return
        }
        // An exact, case-sensitive comparison of the trimmed values.
        if (!newPass.equals(confirmPass)) {
            showValidationMessage(AppConstant.NO_MATCH_PASSWORD)
            return
        }
        if (!connected) {
            showValidationMessage(AppConstant.INTERNET_FAILURE)
            return
        }
        showProgress()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("MethodName", "ChangeMyPassword")
            jsonObject.put("UserID", userID)
            jsonObject.put("OldPassword", oldPass)
            jsonObject.put("NewPassword", newPass)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        execute(jsonObject.toString(), CHANGE_PASSWORD_REQUEST_CODE)
    }


    override fun onResponseHandler(response: String, requestCode: Int) {
        val jsonObject = JSONObject(response)
        // This reply uses lowercase "status" and "message" keys; "0" means success.
        val status = jsonObject.getString("status")
        if (status.equals("0")) {
            Toast.makeText(
                this,
                jsonObject.getString("message"),
                Toast.LENGTH_SHORT
            ).show()
            // Removes every key in the PREF_NAME preferences file, and commit writes the change
            // synchronously before the login screen starts.
            val editPref = getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE).edit()
            editPref.clear()
            editPref.commit()
            // The clear-task and new-task flags empty the back stack, so Back cannot return to
            // screens that were opened before the password change.
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()

        } else {
            val message = jsonObject.getString("message")
            showToast(message)
        }
    }
    override fun onErrorHandler(err: Throwable) {

    }
}
