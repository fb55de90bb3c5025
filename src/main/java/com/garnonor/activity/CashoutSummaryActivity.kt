/*
 * Shows the user's cashout history between two chosen dates, optionally narrowed to one account
 * number. onCreate builds the screen and calls initialize, which loads the stored credentials,
 * fills both date fields with today's date in d/M/yyyy form, wires two date pickers and the search
 * button, and runs one search straight away. search checks the input, empties the list and sends a
 * JSON request through the inherited execute. onResponseHandler parses the reply into cashoutList,
 * which the adapter shares, and switches between the list and the empty-state text. onDateSet
 * writes a picked date back into the field that belongs to its dialog.
 */
package com.garnonor.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.earnmobilemoneyindia.util.AppConstant
import com.google.android.material.textfield.TextInputEditText
import com.garnonor.R
import com.garnonor.adapter.CashoutSumaryAdapter
import com.garnonor.pojo.CashoutSummaryData
import com.garnonor.util.ConnectionDetector
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class CashoutSummaryActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    /**
     * Both pickers are kept as fields so that onDateSet can compare identity and tell which dialog
     * fired; this activity is the listener for both.
     */
    private var fromDatePickerDialog: DatePickerDialog? = null
    private var toDatePickerDialog: DatePickerDialog? = null
    lateinit var adapter: CashoutSumaryAdapter
    private var userId = ""
    private var password = ""
    val DATEPICKER_TAG = "datepicker"
    /**
     * The list is handed to the adapter once and is then cleared and refilled in place, so the
     * adapter keeps the same instance and needs notifyDataSetChanged after every change.
     */
    private val cashoutList = ArrayList<CashoutSummaryData>()
    /**
     * Sent with every search; onResponseHandler never reads the request code, because this screen
     * issues only one kind of request.
     */
    private var CASHOUT_SUMMARY_REQUEST_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashout_summary)
        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        setupProgressBar(progressBar)
        initialize()
    }

    private fun initialize() {
        setHeader("Cashout Summary")
        findViewById<ImageView>(R.id.iv_refresh_balance).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title_balance).visibility = View.GONE
        findViewById<TextView>(R.id.tv_balance).visibility = View.GONE
        // The credentials are read once here and reused for every search, so a change to the
        // stored values is not seen until the activity is created again.
        userId = getFromPrefs(AppConstant.USER_ID)
        password = getFromPrefs(AppConstant.PASSWORD)

        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)
        // Calendar months start at zero, hence the +1: day 5 of month index 2 is shown as 5/3/
        // followed by the year, with no zero padding.
        findViewById<TextView>(R.id.from_date).text = "" + day + "/" + (month + 1) + "/" + year
        fromDatePickerDialog = DatePickerDialog.newInstance(this, year, month, day)

        // The to field also starts at today, so the first search covers a single day.
        val toDate = Calendar.getInstance()
        findViewById<TextView>(R.id.to_date).text =
            "" + toDate.get(Calendar.DAY_OF_MONTH) + "/" + (toDate.get(Calendar.MONTH) + 1) + "/" + toDate.get(
                Calendar.YEAR
            )
        toDatePickerDialog = DatePickerDialog.newInstance(
            this, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(
                Calendar.DAY_OF_MONTH
            )
        )

        findViewById<TextView>(R.id.from_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Keeps a second copy from opening while the dialog is already on screen; both
                // pickers use the same fragment tag.
                if (fromDatePickerDialog != null && fromDatePickerDialog!!.isVisible)
                    return
                fromDatePickerDialog!!.show(getFragmentManager(), DATEPICKER_TAG)
            }
        })

        findViewById<TextView>(R.id.to_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (toDatePickerDialog != null && toDatePickerDialog!!.isVisible)
                    return
                toDatePickerDialog!!.show(getFragmentManager(), DATEPICKER_TAG)
            }
        })


        adapter = CashoutSumaryAdapter(cashoutList)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<AppCompatButton>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                search()
            }
        })
        // Runs the first search as soon as the screen opens, using the prefilled dates and the
        // same listener that a tap would trigger.
        findViewById<AppCompatButton>(R.id.tv_search).performClick()

    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Uses the same d/M/yyyy shape as initialize, so search always sends dates in one format.
        val date =
            dayOfMonth.toString() + "/" + (monthOfYear + 1).toString() + "/" + year.toString()
        // The dialog's identity picks the target field; any dialog other than the from picker
        // updates the to field.
        if (view == fromDatePickerDialog) {
            findViewById<TextView>(R.id.from_date).text = date
        } else {
            findViewById<TextView>(R.id.to_date).text = date
        }
    }

    private fun search() {
        // The account number is optional and is sent even when it is blank after trimming.
        val connected = ConnectionDetector.isConnected(this)
        val from_date = findViewById<TextView>(R.id.from_date).text
        val to_date = findViewById<TextView>(R.id.to_date).text
        val account_no = findViewById<TextInputEditText>(R.id.et_account).text.toString()
            .trim()
        if (!connected) {
            showToast(getString(R.string.internet_failure))
            return
        }
        // The date fields hold plain text, so only emptiness is checked here, not whether the
        // range is in order.
        if (TextUtils.isEmpty(from_date)) {
            showValidationMessage(AppConstant.EMPTY_FROM_DATE_ERROR_MESSAGE)
            return
        }
        if (TextUtils.isEmpty(to_date)) {
            showValidationMessage(AppConstant.EMPTY_TO_DATE_ERROR_MESSAGE)
            return
        }

        showProgress()
        // Old results are cleared before the request, so an error reply leaves an empty list
        // instead of stale rows.
        cashoutList.clear()
        adapter.notifyDataSetChanged()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("MethodName", "cashoutsummary")

            jsonObject.put("UserID", userId)
            jsonObject.put("Password", password)
            // The dates go out exactly as they are displayed, in d/M/yyyy form.
            jsonObject.put("Fromdate", from_date)
            jsonObject.put("ToDate", to_date)
            jsonObject.put("AccountNo", account_no)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        execute(jsonObject.toString(), CASHOUT_SUMMARY_REQUEST_CODE)

    }

    override fun onErrorHandler(err: Throwable) {

    }

    override fun onResponseHandler(response: String, requestCode: Int) {
        // The org.json getters throw when a key is missing or has the wrong type; the catch below
        // then stops parsing and keeps whatever rows were already added.
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getString("Status")
            // A Status of "0" is the success case; any other value shows the server text from the
            // "Error Description" key.
            if (status.equals("0")) {

                val array = jsonObject.getJSONArray("Data")
                val length = array.length()

                // The range 0..length-1 is empty when length is 0, so no rows are added and the
                // no-data branch below runs; with 3 rows the indexes read are 0, 1 and 2.
                for (i in 0..length - 1) {
                    val obj = array.getJSONObject(i)
                    val AccountNo = obj.getString("AccountNo")
                    val AddDate = obj.getString("AddDate")
                    val Amount = obj.getDouble("Amount")
                    val Balance = obj.getDouble("Balance")
                    val BankName = obj.getString("BankName")
                    val BeneficiaryName = obj.getString("BeneficiaryName")
                    val IFSCCode = obj.getString("IFSCCode")
                    val Id = obj.getInt("Id")
                    val MemberCharge_amt = obj.getDouble("MemberCharge_amt")
                    val MsrNo = obj.getInt("MsrNo")
                    val PreviousBalance = obj.getDouble("PreviousBalance")
                    val RemitterMobile = obj.getString("RemitterMobile")
                    val RemitterName = obj.getString("RemitterName")
                    val RequestAmount = obj.getDouble("RequestAmount")
                    val SenderName = obj.getString("SenderName")
                    val SerialNumber = obj.getInt("SerialNumber")
                    val Status = obj.getString("Status")
                    val StatusCode = obj.getString("StatusCode")
                    val Total_amt = obj.getDouble("Total_amt")
                    val TransactionId = obj.getString("TransactionId")
                    val Type = obj.getString("Type")
                    val UtrNumber = obj.getString("UtrNumber")
                    val txnStatus = obj.getString("txnStatus")
                    // The arguments are positional, so their order must match the
                    // CashoutSummaryData constructor.
                    val data = CashoutSummaryData(
                        AccountNo,
                        AddDate,
                        Amount,
                        Balance,
                        BankName,
                        BeneficiaryName,
                        IFSCCode,
                        Id,
                        MemberCharge_amt,
                        MsrNo,
                        PreviousBalance,
                        RemitterMobile,
                        RemitterName,
                        RequestAmount,
                        SenderName,
                        SerialNumber,
                        Status,
                        StatusCode,
                        Total_amt,
                        TransactionId,
                        Type,
                        UtrNumber,
                        txnStatus
                    )
                    cashoutList.add(data)

                    // Visibility is reset and the adapter refreshed for each row, so the list
                    // appears as soon as one row has been parsed.
                    findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                }
                // Only an empty Data array brings up the no-data text on the success path.
                if (length == 0) {
                    findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                }
            } else {

                val message = jsonObject.getString("Error Description")
                showToast(message)
                findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
