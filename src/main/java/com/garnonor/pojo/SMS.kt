/*
 * Immutable data class of four string fields, compared by value.
 */
package com.garnonor.pojo

data class SMS(
        val desc: String,
        val last_update: String,
        val rs: String,
        val validity: String
)
