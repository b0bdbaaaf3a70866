package com.brivatro.retailer.data.model

/**
 * Body of GetDeviceCode. No caller builds it yet; the field name is a guess.
 */
data class RemoveDeviceRequest(
    val deviceId: String
)
