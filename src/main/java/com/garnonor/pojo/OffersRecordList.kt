/*
 * Holds one offer record as a description string and an rs string.
 */
package com.garnonor.pojo

data class OffersRecordList(
    val desc: String,
    val rs: String
)
