package com.brivatro.retailer.data.model

/**
 * RetailerTableCallback reads data.isNotEmpty() without a null check.
 */
data class GetRetailerListResponse(
    val status: Boolean = false,
    val total_available_balance: String? = null,
    val data: List<RetailerListResponseData> = emptyList()
)
