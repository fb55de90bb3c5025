package com.garnonor.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.garnonor.activity.BaseActivity
import com.garnonor.util.ApiClient

/** A dialog shown on a BaseActivity, whose progress bar, prefs and request path it uses. */
abstract class BaseDialogView : DialogFragment() {

    fun showProgress() {
        (activity as BaseActivity).showProgress()
    }

    fun getFromPrefs(key: String): String {
        return (activity as BaseActivity).getFromPrefs(key)
    }

    fun execute(requestBody: String, requestCode: Int) {
        val host = activity as BaseActivity
        ApiClient.post(host, requestBody, {
            host.hideProgress()
            onResponseHandler(it, requestCode)
        }, {
            host.hideProgress()
            onErrorHandler(it)
        })
    }

    /** Dismisses the dialog shown under tag, or this one when none is. */
    fun dismissDialog(tag: String) {
        (fragmentManager?.findFragmentByTag(tag) as? DialogFragment ?: this).dismiss()
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }

    open fun onResponseHandler(response: String, requestCode: Int) {}

    open fun onErrorHandler(err: Throwable) {}
}
