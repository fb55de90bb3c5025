/*
 * Immutable data class with the same four string fields as SMS.
 */
package com.garnonor.pojo

data class TOPUP(
        val desc: String,
        val last_update: String,
        val rs: String,
        val validity: String
)
