/*
 * Mutable data class of eight string fields for one transaction; amount stays a string, unlike
 * TopupTransferHistoryDetail's Double amount.
 */
package com.garnonor.pojo

data class TransactionHistoryPojo(var id: String,
                        var no: String,
                        var txn_id: String,
                        var time: String,
                        var amount: String,
                        var status: String,
                        var complaint_status: String,
                        var operator_icon: String)
