/*
 * Wraps a device-count reply: code, status, message and one DeviceCount payload.
 */
package com.brivatro.retailer.data.model

data class DeviceStaticCountResponse(
    val code: Int,
    val data: DeviceCount,
    val status: Boolean,
    val message: String
)
