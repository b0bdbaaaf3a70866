package com.brivatro.retailer.data.model

/**
 * JSON body of registerDevice/updateDevice. No caller yet; the names copy the text parts of the
 * multipart overloads on the same paths.
 */
data class AddDeviceRequest(
    val brandId: String? = null,
    val serial_number: String? = null,
    val imei_no1: String? = null,
    val imei_no2: String? = null,
    val phoneNumber: String? = null,
    val userEmail: String? = null,
    val userName: String? = null,
    val enrollmentType: String? = null,
    val deviceId: String? = null,
    val account_id: String? = null,
    val deviceStatus: String? = null,
    val userId: String? = null,
    val keyType: String? = null,
    val guarantor_name: String? = null,
    val guarantor_number: String? = null
)
