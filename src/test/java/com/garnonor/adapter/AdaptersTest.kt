/*
 * Tests two adapters inside a bare FragmentActivity. The discount list binds each operator and
 * discount and shows rows appended later. The complaints pager builds pages whose type alternates
 * and whose raise button reaches the StubServer. layOut sizes a view at 1080 by 1920 so its
 * children exist, then returns them.
 */
package com.garnonor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.earnmobilemoneyindia.util.AppConstant
import com.garnonor.R
import com.garnonor.StubServer
import com.garnonor.pojo.DiscountStructurePojo
import com.garnonor.signIn
import com.garnonor.submit

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    @get:Rule
    val server = StubServer()

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.setupActivity(FragmentActivity::class.java)

    private fun layOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @Test
    fun discountRowsShowOperatorAndDiscountAndAddedRowsFollow() {
        // A null discount must bind as empty text, so the second row has nothing after the bar.
        val adapter = DiscountHistoryAdapter(mutableListOf(DiscountStructurePojo("Airtel", "2.5%"), DiscountStructurePojo("Jio", null)))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        val rows = {
            layOut(list).map { it.findViewById<TextView>(R.id.tv_operator_name).text.toString() + "|" + it.findViewById<TextView>(R.id.tv_discount_structure).text }
        }
        assertEquals(listOf("Airtel|2.5%", "Jio|"), rows())
        adapter.addHistoryToList(listOf(DiscountStructurePojo("Vi", "3%")))
        assertEquals(listOf("Airtel|2.5%", "Jio|", "Vi|3%"), rows())
    }

    @Test
    fun complaintPagesCarryTheirTypeAndRaiseComplaints() {
        signIn("GR1001", "9876543210", "asha@123")
        val adapter = ComplaintsPagerAdapter(activity.supportFragmentManager)
        // The pager has no pages until setCount gives it three, whose types run 0, 1, 0 for
        // positions 0 to 2.
        assertEquals(0, adapter.count)
        adapter.setCount(3)
        assertEquals(listOf(0, 1, 0), (0..2).map { adapter.getItem(it).arguments!!.getInt("type") })

        val pager = ViewPager(activity)
        // A ViewPager that hosts fragments needs an id, so one is generated before the adapter is
        // set.
        pager.id = View.generateViewId()
        activity.setContentView(pager)
        pager.adapter = adapter
        pager.currentItem = 1
        layOut(pager)
        // The page is found by its type argument rather than by position, because the fragment
        // manager also holds the neighbouring pages.
        val page = activity.supportFragmentManager.fragments.single { it.arguments!!.getInt("type") == 1 }.view!!
        assertEquals(AppConstant.EMPTY_TRANSACTION_ID, submit(page, R.id.tv_raise))
        // The empty-id check stops before posting, so the server log still shows no request.
        assertEquals(0, server.requestCount())
        assertEquals("Complaint 1 (type 1) registered for TXN90002",
            submit(page, R.id.tv_raise, R.id.et_transaction_id to "TXN90002", R.id.et_remark to "Money not received"))
        assertEquals("No transaction TXN99999 found for this account", submit(page, R.id.tv_raise, R.id.et_transaction_id to "TXN99999"))
    }
}
