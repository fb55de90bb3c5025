/*
 * Gives every screen one base for progress, toasts, stored credentials and requests. A subclass
 * registers its progress bar with setupProgressBar and calls showProgress before execute. It then
 * receives the answer or the failure through its two abstract handlers, and by that time the bar
 * has already been hidden.
 */
package com.garnonor.activity

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.earnmobilemoneyindia.util.AppConstant
import com.garnonor.util.ApiClient

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Stays null until setupProgressBar is called, and until then showProgress and hideProgress do
     * nothing.
     */
    private var progressBar: ProgressBar? = null

    fun setupProgressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
    }

    fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    fun setHeader(header: String) {
        title = header
    }

    fun getFromPrefs(key: String): String {
        // A missing key gives an empty string, so callers see an empty value rather than null
        // before sign-in.
        return getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE).getString(key, "")!!
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showValidationMessage(message: String) {
        showToast(message)
    }

    /** Posts the request; the answer comes to onResponseHandler, a failure to onErrorHandler. */
    fun execute(requestBody: String, requestCode: Int) {
        ApiClient.post(this, requestBody, {
            hideProgress()
            onResponseHandler(it, requestCode)
        }, {
            hideProgress()
            onErrorHandler(it)
        })
    }

    abstract fun onResponseHandler(response: String, requestCode: Int)

    abstract fun onErrorHandler(err: Throwable)
}
