/*
 * Wraps a device-list reply: a result code, a status flag and DeviceItem entries.
 */
package com.brivatro.retailer.data.model

import java.io.Serializable

data class DeviceListResponse(
    val code: Int,
    val data: List<DeviceItem>,
    val status: Boolean
) : Serializable
