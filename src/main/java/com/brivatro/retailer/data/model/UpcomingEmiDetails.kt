/*
 * Reply listing CustomerEmiDetail entries; data is nullable, and status defaults to false.
 */
package com.brivatro.retailer.data.model

data class UpcomingEmiDetails(
    val status: Boolean = false,
    val data: List<CustomerEmiDetail>? = null
)
