package com.brivatro.retailer.data.model

/**
 * AddEmiResultHandler maps data without a null check, so it defaults to an empty list.
 */
data class FinanceBankListResponse(
    val status: Boolean = false,
    val data: List<FinanceBank> = emptyList()
)
