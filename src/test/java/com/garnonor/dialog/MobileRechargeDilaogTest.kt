/*
 * Tests MobileRechargeDilaog hosted on a LoginActivity with stored credentials. It covers the
 * dialog's labels, the confirm path that replaces it with a RechargeStatusDialog, the refusal when
 * the amount exceeds the balance, and cancel. Dialogs are found by tag, which BaseDialogView.show
 * sets to the class's simple name.
 */
package com.garnonor.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.garnonor.R
import com.garnonor.StubServer
import com.garnonor.activity.BaseActivity
import com.garnonor.activity.LoginActivity
import com.garnonor.signIn
import com.garnonor.submit
import com.garnonor.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobileRechargeDilaogTest {
    @get:Rule
    val server = StubServer()

    private lateinit var activity: BaseActivity

    private fun showDialog(amount: String): View {
        signIn("GR1001", "9876543210", "asha@123")
        // LoginActivity serves only as a BaseActivity host, because the dialog casts its activity
        // to BaseActivity for progress, prefs and requests.
        activity = Robolectric.setupActivity(LoginActivity::class.java)
        MobileRechargeDilaog.newInstance("9988776655", amount, "AT", "", "IMEI-1", "Asha Rao", "9876543210", "guid-1", "Airtel", "Delhi")
            .show(activity.supportFragmentManager)
        // Runs the pending show transaction so that the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog("MobileRechargeDilaog")!!.view!!
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Posts straight to the server with the same account and number as showDialog, so its answers
     * reflect the balance left after the dialog's recharge.
     */
    private fun recharge(amount: String) = server.post("MethodName" to "RechargeRequest", "UserID" to "9876543210",
        "Password" to "asha@123", "Number" to "9988776655", "Amount" to amount)

    @Test
    fun confirmShowsTheRechargeStatusAndTakesTheAmountFromTheBalance() {
        val view = showDialog("100")
        assertEquals("Operator:- Airtel", text(view, R.id.tv_operator))
        assertEquals("Mobile Number/ID:- 9988776655", text(view, R.id.tv_mobile_no))
        assertEquals("Amount:- 100 Rs.", text(view, R.id.tv_amount))

        view.findViewById<View>(R.id.tv_confirm).performClick()
        // The status dialog appears only after the answer arrives, and by then the recharge dialog
        // is gone.
        waitUntil { dialog("RechargeStatusDialog") != null }
        assertNull(dialog("MobileRechargeDilaog"))
        val status = dialog("RechargeStatusDialog")!!.view!!
        assertEquals("Transaction ID:- RC00001", text(status, R.id.tv_transaction_id))
        assertEquals("Mobile Number/ID:- 9988776655", text(status, R.id.tv_mobile_no))
        assertEquals("Amount:- 100 Rs.", text(status, R.id.tv_amount))
        assertEquals("Status:- Success", text(status, R.id.tv_recharge_status))
        status.findViewById<View>(R.id.tv_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog("RechargeStatusDialog"))

        // The balance of 500 is now 400: 401 is too much, 400 is not.
        assertEquals("Insufficient balance", recharge("401").getString("message"))
        assertEquals("0", recharge("400").getString("status"))
    }

    @Test
    fun aRechargeAboveTheBalanceShowsTheServersMessageAndNoStatus() {
        val view = showDialog("600")
        // A recharge of 600 exceeds the balance of 500, so the server's message is toasted, the
        // recharge dialog is still removed and no status dialog appears.
        assertEquals("Insufficient balance", submit(view, R.id.tv_confirm))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog("MobileRechargeDilaog"))
        assertNull(dialog("RechargeStatusDialog"))
    }

    @Test
    fun cancelRemovesTheDialogAndSendsNothing() {
        showDialog("100").findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog("MobileRechargeDilaog"))
        // Cancel closes the dialog without any request reaching the server.
        assertEquals(0, server.requestCount())
    }
}
