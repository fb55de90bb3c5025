/*
 * Wraps a status, a message and a list of transfer detail rows.
 */
package com.garnonor.pojo

data class TopupTransferHistoryModel(
        val Data: List<TopupTransferHistoryDetail>,
        val Message: String,
        val Status: String
)
