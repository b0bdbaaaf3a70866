package com.brivatro.retailer.data.model

/**
 * cardData is Any?, so callers must check its type before use.
 */
data class PanVerificationResponse(
    val cardData: Any?,
    val error: Int,
    val msg: String,
    val optransid: String,
    val orderid: String,
    val partnerreqid: String,
    val status: Int,
    val user_var1: String,
    val user_var2: String,
    val user_var3: String
)
