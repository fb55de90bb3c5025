/*
 * Describes one operator by code, numeric ID, name, logo, service type and status.
 */
package com.garnonor.pojo

data class OperatorPojo(
    val Description: String,
    val OperatorCode: String,
    val OperatorID: Int,
    val OperatorName: String,
    val Operatorlogo: String,
    val SeviceTypeID: Int,
    val Status: Int
)
