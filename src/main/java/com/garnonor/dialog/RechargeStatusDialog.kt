/*
 * Shows the outcome of one recharge as five labelled lines and closes when OK is tapped.
 */
package com.garnonor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garnonor.R

class RechargeStatusDialog : BaseDialogView() {

    companion object {
        /**
         * The five values travel in the arguments bundle as param1 to param5, so they come back
         * when the fragment is recreated; onCreateView reads them by the same keys.
         */
        fun newInstance(transactionID: String, operatorName: String, number: String, amount: String, rechargeStatus: String) =
            RechargeStatusDialog().apply {
                arguments = Bundle().apply {
                    putString("param1", transactionID)
                    putString("param2", operatorName)
                    putString("param3", number)
                    putString("param4", amount)
                    putString("param5", rechargeStatus)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recharge_status_dialog, container, false)
        // Assumes the dialog was built through newInstance; one built without arguments throws
        // here.
        val args = arguments!!
        view.findViewById<TextView>(R.id.tv_transaction_id).text = "Transaction ID:- ${args.getString("param1")}"
        view.findViewById<TextView>(R.id.tv_operator).text = "Operator:- ${args.getString("param2")}"
        view.findViewById<TextView>(R.id.tv_mobile_no).text = "Mobile Number/ID:- ${args.getString("param3")}"
        // The amount is shown as given, so "100" becomes "Amount:- 100 Rs.".
        view.findViewById<TextView>(R.id.tv_amount).text = "Amount:- ${args.getString("param4")} Rs."
        view.findViewById<TextView>(R.id.tv_recharge_status).text = "Status:- ${args.getString("param5")}"
        view.findViewById<View>(R.id.tv_ok).setOnClickListener { dismiss() }
        return view
    }
}
