/*
 * Shows a confirmation dialog for a mobile recharge and, on confirm, sends a "RechargeRequest"
 * JSON body through execute. newInstance packs ten strings into the arguments, onCreate copies
 * them into the public fields, and onActivityCreated fills the text views and wires the confirm
 * and cancel buttons. The reply comes back through onResponseHandler under request code 1006. On
 * status "0" it opens RechargeStatusDialog with the returned details; otherwise it shows the
 * server message as a toast, and both paths dismiss this dialog.
 */
package com.garnonor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.earnmobilemoneyindia.util.AppConstant
import com.garnonor.R
import com.garnonor.activity.BaseActivity

import org.json.JSONException
import org.json.JSONObject

class MobileRechargeDilaog:BaseDialogView() , View.OnClickListener{
    private val FUND_TRANSFER_SUCCESSFUL_REQUEST_CODE= 1007

    var mobileNo: String = ""
    var amount: String = ""
    var operatorId: String = ""
    var ipAddress: String = ""
    var imeiID: String = ""
    var customerName: String = ""
    var userId: String = ""
    var uniqueID: String = ""
    var operatorName: String = ""
    var circle: String = ""
    private val MOBILE_RECHARGE_REQUEST_CODE = 1006
    private val TAG="MobileRecharge"

    companion object {
        /**
         * The keys param1 to param10 must match the order onCreate reads them in, or values land
         * in the wrong fields.
         */
        fun newInstance(mobileNo:String,amount:String,operatorId:String,ipAddress:String,imeiID:String ,customerName:String,userId:String,uniqueID:String,operatorName:String,circle:String) =
            MobileRechargeDilaog().apply {
                arguments = Bundle().apply {
                    putString("param1",  mobileNo)
                    putString("param2",  amount)
                    putString("param3",  operatorId)
                    putString("param4",  ipAddress)
                    putString("param5", imeiID)
                    putString("param6", customerName)
                    putString("param7",  userId)
                    putString("param8",  uniqueID)
                    putString("param9",  operatorName)
                    putString("param10",  circle)
                }
            }
    }

    /**
     * Assigned in onCreateView; any read before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView:View
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setData can use the fields here because the fragment lifecycle runs onCreate, which
        // fills them, before onActivityCreated.
        setData()
        mView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        mView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.mobile_recharge_dialog,container,false)
        return mView
    }
    override fun onErrorHandler(err: Throwable) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mobileNo = it.getString("param1")
            amount = it.getString("param2")
            operatorId = it.getString("param3")
            ipAddress = it.getString("param4")
            imeiID = it.getString("param5")
            customerName = it.getString("param6")
            userId = it.getString("param7")
            uniqueID = it.getString("param8")
            operatorName = it.getString("param9")
            circle = it.getString("param10")
        }

    }

    private fun setData() {
        mView.findViewById<TextView>(R.id.tv_operator).text = "Operator:- $operatorName"
        mView.findViewById<TextView>(R.id.tv_mobile_no).text = "Mobile Number/ID:- $mobileNo"
        mView.findViewById<TextView>(R.id.tv_amount).text = "Amount:- $amount Rs."



    }

    /**
     * Both the JSONObject constructor and getString throw JSONException if the reply is not JSON
     * or a key is missing, and the exception propagates to the caller.
     */
    @Throws(JSONException::class)
    override fun onResponseHandler(response: String, requestCode: Int) {
        val obj = JSONObject(response)
        if(requestCode==MOBILE_RECHARGE_REQUEST_CODE) {
            // Status is compared as text, so only the exact string "0" counts as success.
            if(obj.getString("status")=="0") {
                dismissDialog(TAG)
                var number=obj.getString("Number")
                var amount=obj.getString("Amount")
                var rechargeStatus=obj.getString("RechargeStatus")
                var transactionID=obj.getString("TransactionID")
                // Operator name comes from this dialog's arguments; number, amount, status and
                // transaction id come from the server reply.
                RechargeStatusDialog.newInstance(transactionID,operatorName,number,amount,rechargeStatus)
                    .show(activity!!.supportFragmentManager)
            }else{
                (activity as BaseActivity).showToast(obj.getString("message"))
                    dismissDialog(TAG)
            }

        }
    }

    override fun onClick(v: View?) {

        // Compares the clicked view with views looked up from the fragment's root view; view!!
        // throws if the view has already been destroyed.
        if (v==view!!.findViewById<TextView>(R.id.tv_confirm)) {
            recharge()
        } else if (v==view!!.findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
    }

    private fun recharge() {
        // Progress is shown before the body is built, so it is shown even if building the body
        // fails.
        showProgress()
        val obj = JSONObject()
        try {
            obj.put("MethodName", "RechargeRequest")
            // The user ID and password are read from preferences under the AppConstant keys rather
            // than taken from the arguments.
            obj.put("UserID", getFromPrefs(AppConstant.MOBILE))
            obj.put("Password", getFromPrefs(AppConstant.PASSWORD))
            obj.put("Number", mobileNo)
            obj.put("Amount", amount)
            obj.put("Operator", operatorId)
            obj.put("Circle", circle)
            // These bill and coupon fields are sent empty, with the coupon amount set to "0".
            obj.put("CANumber", "")
            obj.put("Cycle", "")
            obj.put("DueDate", "")
            obj.put("Account", "")
            obj.put("IPAddress", ipAddress)
            obj.put("IMEINumber", imeiID)
            obj.put("CustomerName", customerName)
            obj.put("CustomerMobile", userId)
            obj.put("CoupanCodeStr", "")
            obj.put("CoupanAmount", "0")
            obj.put("PromoCode", "")
            obj.put("GUID", uniqueID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Request code 1006 routes the reply to the recharge branch of onResponseHandler.
        execute(obj.toString(), MOBILE_RECHARGE_REQUEST_CODE)
    }
}
