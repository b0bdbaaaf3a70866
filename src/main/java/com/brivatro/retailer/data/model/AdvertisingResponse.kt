/*
 * Wraps a list of AdvertisingItem entries with an Int code and a String status.
 */
package com.brivatro.retailer.data.model

data class AdvertisingResponse(
    val code: Int,
    val data: List<AdvertisingItem>,
    val status: String
)
