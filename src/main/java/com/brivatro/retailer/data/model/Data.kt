package com.brivatro.retailer.data.model

/**
 * The retailer record in LoginResponse.data and OtpLoginResponse.data. LoginOtpCallback reads
 * every field with ?: "", so all are nullable. tPin is text here (UserPrefs.TPIN is a String),
 * unlike Profile.tPin.
 */
data class Data(
    val userId: Int? = null,
    val fullName: String? = null,
    val phoneNumber: String? = null,
    val userEmail: String? = null,
    val company_name: String? = null,
    val tPin: String? = null,
    val retailer_mpin: String? = null,
    val deviceId: String? = null,
    val oldDevice: String? = null,
    val newDevice: String? = null,
    val enach: String? = null,
    val rootOneEnable: String? = null,
    val rootTwoEnable: String? = null
)
