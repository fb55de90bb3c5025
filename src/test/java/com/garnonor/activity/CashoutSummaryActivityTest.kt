/*
 * Drives the cashout summary screen under Robolectric against a fresh StubServer for each test.
 * Each test signs in through the prefs, opens the screen, and waits for the progress bar to go. It
 * then checks the list, the no-data text or the latest toast. The offline test instead checks that
 * no request reached the server.
 */
package com.garnonor.activity

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnonor.R
import com.garnonor.StubServer
import com.garnonor.context
import com.garnonor.signIn
import com.garnonor.waitUntil
import com.google.android.material.textfield.TextInputEditText
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CashoutSummaryActivityTest {
    @get:Rule
    val server = StubServer()

    /** Opens the screen and waits for the search it makes on open. */
    private fun open(): CashoutSummaryActivity {
        // setupActivity takes the screen through create, start and resume. The answer to the
        // screen's opening search arrives later on the main looper, which waitUntil runs.
        val activity = Robolectric.setupActivity(CashoutSummaryActivity::class.java)
        waitUntil { activity.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        return activity
    }

    private fun pickDate(activity: CashoutSummaryActivity, field: Int, year: Int, month: Int, day: Int) {
        activity.findViewById<View>(field).performClick()
        // The date picker is a platform fragment, so its pending show must run before
        // findFragmentByTag can see it.
        activity.fragmentManager.executePendingTransactions()
        val picker = activity.fragmentManager.findFragmentByTag("datepicker") as DatePickerDialog
        // The month is zero-based here, as in Calendar: 11 is December, which is why the fields
        // then read 1/12/2026 and 18/12/2026.
        picker.onDayOfMonthSelected(year, month, day)
        picker.dialog.findViewById<View>(R.id.mdtp_ok).performClick()
        activity.fragmentManager.executePendingTransactions()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun searchShowsTheUsersRowsOfTheRangeAndAccount() {
        signIn("GR1001", "9876543210", "asha@123")
        val activity = open()
        val now = Calendar.getInstance()
        // The screen starts both fields at today in day/month/year form without zero padding;
        // MONTH is zero-based, hence the + 1.
        val today = "${now.get(Calendar.DAY_OF_MONTH)}/${now.get(Calendar.MONTH) + 1}/${now.get(Calendar.YEAR)}"
        assertEquals(today, text(activity.window.decorView, R.id.from_date))
        assertEquals(today, text(activity.window.decorView, R.id.to_date))

        pickDate(activity, R.id.from_date, 2026, 11, 1)
        pickDate(activity, R.id.to_date, 2026, 11, 18)
        assertEquals("1/12/2026", text(activity.window.decorView, R.id.from_date))
        assertEquals("18/12/2026", text(activity.window.decorView, R.id.to_date))
        // With the range 1/12/2026 to 18/12/2026 and this account, the search must yield exactly
        // two rows, TXN90002 and TXN90004.
        activity.findViewById<TextInputEditText>(R.id.et_account).setText("50100012345678")
        activity.findViewById<View>(R.id.tv_search).performClick()
        waitUntil { activity.findViewById<View>(R.id.progressbar).visibility == View.GONE }

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A detached RecyclerView has no size, so it is measured and laid out by hand at 1080 by
        // 4000 pixels. That is tall enough for every row to be bound as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(2, list.adapter!!.itemCount)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("1/12/2026", "18/12/2026"), rows.map { text(it, R.id.tv_1_2) })
        assertEquals(listOf("1500.0", "600.0"), rows.map { text(it, R.id.tv_2_2) })
        assertEquals(listOf("TXN90002", "TXN90004"), rows.map { text(it, R.id.tv_8_2) })
        assertEquals("50100012345678", text(rows[0], R.id.tv_4_2))
        assertEquals("Ravi Kumar", text(rows[0], R.id.tv_4_1))
        assertEquals("Date : ", text(rows[0], R.id.tv_title_1_2))
    }

    @Test
    fun aSuccessAnswerWithNoRowsClearsTheListAndShowsTheNoDataText() {
        signIn("GR1001", "9876543210", "asha@123")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The opening search yields one row, so the later empty answer must remove that row rather
        // than leave it in place.
        assertEquals(1, list.childCount)

        activity.findViewById<TextInputEditText>(R.id.et_account).setText("00000000000000")
        activity.findViewById<View>(R.id.tv_search).performClick()
        waitUntil { activity.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        // Layout runs again so the children reflect the adapter's new contents before they are
        // counted.
        list.layout(0, 0, 1080, 4000)
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_data).visibility)
    }

    @Test
    fun anErrorAnswerShowsItsDescriptionAndTheNoDataText() {
        // A wrong stored password makes the opening search fail. The test expects the server's
        // description as a toast, the list hidden and the no-data text shown.
        signIn("GR1001", "9876543210", "wrong-password")
        val activity = open()
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_data).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recycler_view).visibility)
    }

    @Test
    fun offlineShowsInternetFailureAndSendsNothing() {
        signIn("GR1001", "9876543210", "asha@123")
        // With no active network, the opening search must toast the connection message and post
        // nothing, which requestCount checks in the server log.
        shadowOf(context().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.setupActivity(CashoutSummaryActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.internet_failure), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount())
    }
}
