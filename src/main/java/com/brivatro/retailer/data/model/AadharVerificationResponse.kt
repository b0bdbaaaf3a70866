package com.brivatro.retailer.data.model

/**
 * status 1 means verified. The fragment stores the whole reply as JSON.
 */
data class AadharVerificationResponse(
    val status: Int? = null,
    val msg: String? = null
)
