package com.brivatro.retailer.data.model

/**
 * The code is shown only when result is "success" and verificationCode is non-empty.
 */
data class GeneratedVerificationCodeResponse(
    val result: String? = null,
    val verificationCode: String? = null
)
