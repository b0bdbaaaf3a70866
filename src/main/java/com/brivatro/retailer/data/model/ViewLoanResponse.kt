package com.brivatro.retailer.data.model

/**
 * summary and transaction_history sit at top level, with no data wrapper.
 */
data class ViewLoanResponse(
    val status: Boolean? = null,
    val summary: LoanSummary? = null,
    val transaction_history: List<TransactionHistory>? = null
)
