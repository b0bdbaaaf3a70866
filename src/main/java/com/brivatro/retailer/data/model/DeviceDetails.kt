/*
 * Carries one handset's identifiers and hardware specs, with RAM and storage as Int gigabytes.
 */
package com.brivatro.retailer.data.model

/**
 * color is typed Any, so readers must check its runtime type.
 */
data class DeviceDetails(
    val activationDate: String,
    val brand: String,
    val color: Any,
    val countryCode: String,
    val countryName: String,
    val imei: String,
    val imei1: String,
    val imei2: String,
    val marketingName: String,
    val model: String,
    val ramGb: Int,
    val status: Int,
    val storageGb: Int
)
