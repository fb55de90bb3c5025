/*
 * Wraps a list of OffersRecordList entries under the name records.
 */
package com.garnonor.pojo

data class OffersData(
    val records: List<OffersRecordList>
)
