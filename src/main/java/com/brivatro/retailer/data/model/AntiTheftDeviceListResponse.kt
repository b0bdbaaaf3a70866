/*
 * Wraps a list of AntiTheftDevice entries with an Int code; unlike AdvertisingResponse, status
 * here is a Boolean.
 */
package com.brivatro.retailer.data.model

data class AntiTheftDeviceListResponse(
    val code: Int,
    val data: List<AntiTheftDevice>,
    val status: Boolean
)
