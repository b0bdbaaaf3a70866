/*
 * Wraps an Int code, a Boolean status and a DeviceDetail payload in a Serializable response.
 */
package com.brivatro.retailer.data.model

import java.io.Serializable

data class DeviceDetailsResponse(
    val code: Int,
    val data: DeviceDetail,
    val status: Boolean
):Serializable
