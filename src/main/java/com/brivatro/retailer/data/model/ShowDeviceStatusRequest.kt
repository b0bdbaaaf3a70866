/*
 * Pairs the customer_imei1 value with a string-to-string map of extra options.
 */
package com.brivatro.retailer.data.model

data class ShowDeviceStatusRequest(
    val customer_imei1: String,
    val options: Map<String, String>
)
