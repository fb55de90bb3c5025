/*
 * One operator name and its discount text; either may be null.
 */
package com.garnonor.pojo

data class DiscountStructurePojo(
    val operatorName: String?,
    val discount: String?
)
