/*
 * Groups a plan category name with its ordered list of plan entries.
 */
package com.garnonor.pojo

import java.util.ArrayList

data class PlanCategoryPojo(
    val planCategory: String,
    val planData: ArrayList<PlanDataPojo>
)
