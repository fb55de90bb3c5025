/*
 * Groups the TOPUP and SMS record lists together in one value.
 */
package com.garnonor.pojo

data class Records(
    val TOPUP: List<TOPUP>,
    val SMS: List<SMS>
)
