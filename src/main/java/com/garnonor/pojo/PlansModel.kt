/*
 * Pairs a response message and status string with its plans payload.
 */
package com.garnonor.pojo

data class PlansModel(
    val Message: String,
    val Status: String,
    val data: PlansData
)
