/*
 * One transfer history row; TopUpAmount is its only numeric field.
 */
package com.garnonor.pojo

data class TopupTransferHistoryDetail(
        val Date: String,
        val Memberid: String,
        val Name: String,
        val TopUpAmount: Double,
        val TransactionID: String
)
