package com.brivatro.retailer.data.model

/**
 * status is compared with the string "true" by every reader. Only data[0] is used.
 */
data class CustomerSupportResponse(
    val status: String? = null,
    val data: List<SupportDetail>? = null
)
