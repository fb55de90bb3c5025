/*
 * Holds one cashout transaction record as read-only values, with money amounts and balances as
 * Double and identifiers as Int or String.
 */
package com.garnonor.pojo

/**
 * As a data class, its equals, hashCode and copy use all twenty-three properties.
 */
data class CashoutSummaryData(
    val AccountNo: String,
    val AddDate: String,
    val Amount: Double,
    val Balance: Double,
    val BankName: String,
    val BeneficiaryName: String,
    val IFSCCode: String,
    val Id: Int,
    val MemberCharge_amt: Double,
    val MsrNo: Int,
    val PreviousBalance: Double,
    val RemitterMobile: String,
    val RemitterName: String,
    val RequestAmount: Double,
    val SenderName: String,
    val SerialNumber: Int,
    val Status: String,
    val StatusCode: String,
    val Total_amt: Double,
    val TransactionId: String,
    val Type: String,
    val UtrNumber: String,
    val txnStatus: String
)
