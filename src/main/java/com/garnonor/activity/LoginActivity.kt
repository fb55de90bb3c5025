/*
 * login() checks the two fields and the connection, then posts a Login request through
 * BaseActivity.execute with LOGIN_REQUEST_CODE. onResponseHandler reads the answer as JSON and
 * saves the returned id and mobile together with the password that was typed.
 */
package com.garnonor.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import com.earnmobilemoneyindia.util.AppConstant
import com.google.android.material.textfield.TextInputEditText
import com.garnonor.R
import com.garnonor.util.ConnectionDetector

import org.json.JSONObject

/** Signs the user in and stores USER_ID, MOBILE and PASSWORD, which the other screens read. */
class LoginActivity : BaseActivity() {
    private val LOGIN_REQUEST_CODE = 1000
    /**
     * Kept as a field because onResponseHandler stores this value, not one taken from the answer,
     * so it must still hold what was typed at the last login() call.
     */
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupProgressBar(findViewById(R.id.progressbar))
        setHeader("Login")
        findViewById<View>(R.id.tv_login).setOnClickListener { login() }
    }

    private fun login() {
        val mobile = findViewById<TextInputEditText>(R.id.et_mobile).text.toString().trim()
        password = findViewById<TextInputEditText>(R.id.et_password).text.toString().trim()
        // The checks run in the order mobile, password, connection, and the first failure shows
        // its message and sends nothing.
        if (mobile.isEmpty()) {
            showValidationMessage(AppConstant.EMPTY_MOBILE)
            return
        }
        if (password.isEmpty()) {
            showValidationMessage(AppConstant.EMPTY_PASSWORD)
            return
        }
        if (!ConnectionDetector.isConnected(this)) {
            showValidationMessage(AppConstant.INTERNET_FAILURE)
            return
        }
        showProgress()
        val jsonObject = JSONObject()
        jsonObject.put("MethodName", "Login")
        jsonObject.put("UserID", mobile)
        jsonObject.put("Password", password)
        execute(jsonObject.toString(), LOGIN_REQUEST_CODE)
    }

    override fun onResponseHandler(response: String, requestCode: Int) {
        val jsonObject = JSONObject(response)
        // Only status "0" writes the prefs, and any other status leaves them as they were.
        // commit() writes synchronously, so the keys can be read by the time the toast shows. The
        // server's message is shown either way.
        if (jsonObject.getString("status") == "0") {
            getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConstant.USER_ID, jsonObject.getString("UserID"))
                .putString(AppConstant.MOBILE, jsonObject.getString("Mobile"))
                .putString(AppConstant.PASSWORD, password)
                .commit()
        }
        showToast(jsonObject.getString("message"))
    }

    override fun onErrorHandler(err: Throwable) {

    }
}
