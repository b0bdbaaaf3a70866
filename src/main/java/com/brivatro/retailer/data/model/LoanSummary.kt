/*
 * Loan totals kept as text exactly as sent, each possibly null.
 */
package com.brivatro.retailer.data.model

data class LoanSummary(
    val loan_amount: String? = null,
    val total_paid_amount: String? = null,
    val balance_amount: String? = null
)
