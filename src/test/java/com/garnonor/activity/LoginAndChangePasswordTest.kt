/*
 * Robolectric tests that fill and submit the login and change-password forms against a StubServer
 * rule. Each test checks the message each submit returns, the credentials left in the app's
 * preference file, the activity started next, and what the server accepts afterwards. The
 * change-password tests call signIn before opening ChangePasswordActivity.
 */
package com.garnonor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ImageView

import com.earnmobilemoneyindia.util.AppConstant
import com.garnonor.R
import com.garnonor.StubServer
import com.garnonor.context
import com.garnonor.signIn
import com.garnonor.submit
import com.garnonor.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginAndChangePasswordTest {
    @get:Rule
    val server = StubServer()

    /**
     * This is a getter, so each use opens the file again and sees what the activity last wrote.
     */
    private val prefs get() = context().getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE)

    private fun changePassword(activity: Activity, old: String, new: String, confirm: String) =
        submit(activity.window.decorView, R.id.tv_change_password, R.id.et_old_password to old, R.id.et_new_password to new, R.id.et_confirm_password to confirm)

    @Test
    fun signingInStoresTheCredentialsTheOtherScreensRead() {
        val activity = Robolectric.setupActivity(LoginActivity::class.java)
        // A wrong password is rejected, and the next line checks that nothing was written to the
        // prefs.
        assertEquals("Invalid mobile number or password", submit(activity.window.decorView, R.id.tv_login, R.id.et_mobile to "9876543210", R.id.et_password to "guess"))
        assertTrue(prefs.all.isEmpty())

        // Only the password is typed again; the mobile field still holds the number entered above.
        assertEquals("Welcome Asha Rao", submit(activity.window.decorView, R.id.tv_login, R.id.et_password to "asha@123"))
        assertEquals("GR1001", prefs.getString(AppConstant.USER_ID, null))
        assertEquals("9876543210", prefs.getString(AppConstant.MOBILE, null))
        assertEquals("asha@123", prefs.getString(AppConstant.PASSWORD, null))
    }

    @Test
    fun changingThePasswordSignsOutAndOnlyTheNewOneSignsIn() {
        signIn("GR1001", "9876543210", "asha@123")
        val activity = Robolectric.setupActivity(ChangePasswordActivity::class.java)
        // Polls until the logo has a drawable before filling the form.
        waitUntil { activity.findViewById<ImageView>(R.id.iv_logo).drawable != null }

        assertEquals("Password changed successfully", changePassword(activity, "asha@123", "asha@456", "asha@456"))
        assertTrue(activity.isFinishing)
        assertTrue(prefs.all.isEmpty())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Masking next.flags with both bits keeps other flags on the intent out of the comparison,
        // while both bits must still be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The stub answers status "0" for the new password and "1" for the old one, so the change
        // reached the server and not only the prefs.
        assertEquals("0", server.post("MethodName" to "Login", "UserID" to "9876543210", "Password" to "asha@456").getString("status"))
        assertEquals("1", server.post("MethodName" to "Login", "UserID" to "9876543210", "Password" to "asha@123").getString("status"))
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessageAndKeepsThePrefs() {
        signIn("GR1001", "9876543210", "asha@123")
        val activity = Robolectric.setupActivity(ChangePasswordActivity::class.java)
        // A rejected old password leaves the screen open and the stored password unchanged.
        assertEquals("Old password is incorrect", changePassword(activity, "asha@999", "asha@456", "asha@456"))
        assertFalse(activity.isFinishing)
        assertEquals("asha@123", prefs.getString(AppConstant.PASSWORD, null))
    }

    @Test
    fun incompleteFormsShowTheirMessageAndSendNothing() {
        val login = Robolectric.setupActivity(LoginActivity::class.java)
        // With both fields empty the mobile message is the one returned, so the mobile check runs
        // first.
        assertEquals(AppConstant.EMPTY_MOBILE, submit(login.window.decorView, R.id.tv_login))
        assertEquals(AppConstant.EMPTY_PASSWORD, submit(login.window.decorView, R.id.tv_login, R.id.et_mobile to "9876543210"))

        signIn("GR1001", "9876543210", "asha@123")
        val activity = Robolectric.setupActivity(ChangePasswordActivity::class.java)
        // Each call fills one more field, so the expected messages fix the check order: old, new,
        // confirm, then match.
        assertEquals(AppConstant.EMPTY_OLD_PASSWORD, changePassword(activity, "", "", ""))
        assertEquals(AppConstant.EMPTY_NEW_PASSWORD, changePassword(activity, "asha@123", "", ""))
        assertEquals(AppConstant.EMPTY_CONFIRM_PASSWORD, changePassword(activity, "asha@123", "asha@456", ""))
        assertEquals(AppConstant.NO_MATCH_PASSWORD, changePassword(activity, "asha@123", "asha@456", "asha@789"))
        // Removing the active network makes an otherwise valid form stop at the connectivity
        // check.
        shadowOf(context().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(AppConstant.INTERNET_FAILURE, changePassword(activity, "asha@123", "asha@456", "asha@456"))
        // No submit in this test, login or change, reached the stub.
        assertEquals(0, server.requestCount())
    }
}
