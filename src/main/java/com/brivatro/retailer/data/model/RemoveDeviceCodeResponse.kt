/*
 * Carries a numeric verification code alongside a result code, message and status flag.
 */
package com.brivatro.retailer.data.model

data class RemoveDeviceCodeResponse(
    val VerificationCode: Int,
    val code: Int,
    val message: String,
    val status: Boolean
)
