/*
 * Wraps an eligibility check reply: code, message and status around one DeviceDetails payload.
 */
package com.brivatro.retailer.data.model

data class ElegibilityCheckResponse(
    val code: Int,
    val `data`: DeviceDetails,
    val message: String,
    val status: Boolean
)
