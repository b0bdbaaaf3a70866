/*
 * Carries an OTP login reply: code, Data payload, token and status flag.
 */
package com.brivatro.retailer.data.model

data class OtpLoginResponse(
    val code: Int,
    val data: Data,
    val token: String,
    val status: Boolean
)
