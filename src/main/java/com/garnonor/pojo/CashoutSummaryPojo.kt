/*
 * Wraps a list of cashout records together with a status and a message.
 */
package com.garnonor.pojo

data class CashoutSummaryPojo(
    val Data: List<CashoutSummaryData>,
    val Message: String,
    val Status: String
)
