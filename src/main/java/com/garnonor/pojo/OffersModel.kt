/*
 * Pairs a response message and status string with its offer payload.
 */
package com.garnonor.pojo

data class OffersModel(
    val Message: String,
    val Status: String,
    val data: OffersData
)
