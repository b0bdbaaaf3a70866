/*
 * Carries login input; every field is nullable, and countryCode and password have defaults.
 */
package com.brivatro.retailer.data.model

data class LoginRequest(
    val phoneNumber: String?,
    val otp: String?,
    val mpin: String?,
    val deviceId: String?,
    val apkVersion: String?,
    val countryCode: String? = "",
    val password: String? = null
)
