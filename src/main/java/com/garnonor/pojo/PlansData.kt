/*
 * Bundles plan records with an integer status and a time string.
 */
package com.garnonor.pojo

data class PlansData(
    val records: Records,
    val status: Int,
    val time: String
)
