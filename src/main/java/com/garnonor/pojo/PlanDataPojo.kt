/*
 * Holds one plan entry: rs, description, validity and last-update text, all strings.
 */
package com.garnonor.pojo

data class PlanDataPojo(
    val rs: String,
    val desc: String,
    val validity: String,
    val last_update: String
)
