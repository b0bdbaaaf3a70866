/*
 * Holds one device's EMI amount, received total and status.
 */
package com.brivatro.retailer.data.model

data class DataX(
    val deviceId: String,
    val emi_amount: String,
    val received_total: Int,
    val status: String
)
