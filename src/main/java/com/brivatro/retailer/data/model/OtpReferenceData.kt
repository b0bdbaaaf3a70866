/*
 * Holds one OTP reference id as text, which is null when absent.
 */
package com.brivatro.retailer.data.model

data class OtpReferenceData(
    val otpReferenceId: String? = null
)
