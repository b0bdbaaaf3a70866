package com.brivatro.retailer.data.model

/**
 * Read by HomeResultHandler and SaleSummaryCallback. Amounts are shown as text as sent.
 */
data class SaleSummary(
    val emi_device_count: Int = 0,
    val total_sales: String? = null,
    val total_finance_values_plus_other_and_int: String? = null,
    val total_dp: String? = null
)
