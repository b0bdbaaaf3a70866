package com.brivatro.retailer.data.model

/**
 * cardData is the PAN card's record (the registered name), when the PAN was found.
 */
data class PanVerificationResponse(
    val cardData: CardData?,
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
