/*
 * Shows a scrolling list of cashout summary records, one card per record, each pairing a fixed
 * caption with a value from the record. The RecyclerView asks for the item count and creates
 * holders from the item_my_team layout. On every bind it first resets the holder and then fills it
 * from the record at that position. Rows come from one mutable list: the constructor receives it,
 * addCashoutToList later appends to it, and binding reads it by position.
 */
package com.garnonor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnonor.R
import com.garnonor.pojo.CashoutSummaryData

import kotlinx.android.synthetic.main.item_my_team.view.*

class CashoutSumaryAdapter(cashoutList: MutableList<CashoutSummaryData>) : RecyclerView.Adapter<CashoutSumaryAdapter.ViewHolder>() {

    // Holds the same list object the caller passed in, not a copy, so appends made here are
    // visible to the caller and changes made by the caller show up here.
    private val cashoutList: MutableList<CashoutSummaryData> = cashoutList


    override fun getItemCount(): Int {
        return cashoutList.size
    }

    // Clearing first stops text from the record a recycled holder showed earlier from lingering in
    // fields this bind leaves untouched, and it rewrites every caption.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.clear()
        holder.onBind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false, so the parent supplies the layout params and
        // RecyclerView attaches the view itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_team, parent, false))
    }


    // Appends to the current rows rather than replacing them. An empty list adds nothing but still
    // triggers notifyDataSetChanged, which rebinds every visible row.
    internal fun addCashoutToList(cashoutList: List<CashoutSummaryData>) {
        this.cashoutList.addAll(cashoutList)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        /**
         * Captions are set here in code, so changing a label means editing these strings, and each
         * row_column caption name must stay paired with the value field of the same name that
         * inflateData fills.
         */
        fun clear() {

            itemView.tv_1_1.setText("")
            itemView.tv_1_2.setText("")
            itemView.tv_2_1.setText("")
            itemView.tv_2_2.setText("")
            itemView.tv_3_1.setText("")
            itemView.tv_3_2.setText("")
            itemView.tv_4_1.setText("")
            itemView.tv_4_2.setText("")
            itemView.tv_5_1.setText("")
            itemView.tv_5_2.setText("")
            itemView.tv_7_1.setText("")
            itemView.tv_7_2.setText("")
            itemView.tv_8_1.setText("")
            itemView.tv_8_2.setText("")


            itemView.tv_title_1_1.setText("Sr.")
            itemView.tv_title_1_2.setText("Date : ")
            itemView.tv_title_2_1.setText("Previous Balance : ")
            itemView.tv_title_2_2.setText("Amount : ")
            itemView.tv_title_3_1.setText("Charge Amount : ")
            itemView.tv_title_3_2.setText("Balance : ")
            itemView.tv_title_4_1.setText("Beneficiary : ")
            itemView.tv_title_4_2.setText("Account : ")
            itemView.tv_title_5_1.setText("Mode : ")
            itemView.tv_title_5_2.setText("IFSC : ")
            itemView.tv_title_6_1.setText("Bank : ")
            itemView.tv_title_6_2.setText("Status : ")
            itemView.tv_title_7_1.setText("Remitter : ")
            itemView.tv_title_7_2.setText("Sender Name : ")
            itemView.tv_title_8_1.setText("UTR Number : ")
            itemView.tv_title_8_2.setText("Transaction ID : ")
        }

        /**
         * Destructuring is positional: the names bind to CashoutSummaryData's component1 through
         * component23 in declaration order. If that class's properties are reordered, values move
         * into the wrong fields with no compile error whenever the types still line up.
         */
        fun onBind(position: Int) {
            val model = cashoutList.get(position)
            val (
                accountNo,
                addDate,
                amount,
                balance,
                bankName,
                beneficiaryName,
                ifscCode,
                id,
                memberchargeAmt,
                msrNo,
                previousBalance,
                remitterMobile,
                remitterName,
                requestAmount,
                senderName,
                serialNumber,
                status,
                statusCode,
                totalAmt,
                transactionId,
                type,
                utrNumber,
                txnStatus
            ) = model
            inflateData(
                accountNo,
                addDate,
                amount,
                balance,
                bankName,
                beneficiaryName,
                ifscCode,
                id,
                memberchargeAmt,
                msrNo,
                previousBalance,
                remitterMobile,
                remitterName,
                requestAmount,
                senderName,
                serialNumber,
                status,
                statusCode,
                totalAmt,
                transactionId,
                type,
                utrNumber,
                txnStatus
            )
        }

        /**
         * Numbers are shown by string concatenation with no formatting, so a previousBalance of
         * 1500.0 appears as "1500.0" and a serialNumber of 3 as "3". Text values are shown exactly
         * as the record holds them.
         */
        private fun inflateData(
            accountNo: String,
            addDate: String,
            amount: Double,
            balance: Double,
            bankName: String,
            beneficiaryName: String,
            ifscCode: String,
            id: Int,
            memberchargeAmt: Double,
            msrNo: Int,
            previousBalance: Double,
            remitterMobile: String,
            remitterName: String,
            requestAmount: Double,
            senderName: String,
            serialNumber: Int,
            status: String,
            statusCode: String,
            totalAmt: Double,
            transactionId: String,
            type: String,
            utrNumber: String,
            txnStatus: String
        ) {
            itemView.tv_1_1.setText("" + serialNumber)
            itemView.tv_1_2.setText(addDate)
            itemView.tv_2_1.setText("" + previousBalance)
            itemView.tv_2_2.setText("" + amount)
            itemView.tv_3_1.setText("" + memberchargeAmt)
            itemView.tv_3_2.setText("" + balance)
            itemView.tv_4_1.setText(beneficiaryName)
            itemView.tv_4_2.setText(accountNo)
            itemView.tv_5_1.setText(type)
            itemView.tv_5_2.setText(ifscCode)
            itemView.tv_6_1.setText(bankName)
            itemView.tv_6_2.setText(txnStatus)
            itemView.tv_7_1.setText(remitterMobile)
            itemView.tv_7_2.setText(senderName)
            itemView.tv_8_1.setText(utrNumber)
            itemView.tv_8_2.setText(transactionId)

        }


    }

}
