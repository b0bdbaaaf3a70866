package com.brivatro.retailer.data.model

/**
 * Shared by the Aadhaar OTP and both email OTP calls. error 0 means success; ref_id is the
 * Aadhaar OTP reference and data.otpReferenceId the email one.
 */
data class AadharOtpSendOtpResponse(
    val error: Int? = null,
    val msg: String? = null,
    val ref_id: String? = null,
    val data: OtpReferenceData? = null
)
