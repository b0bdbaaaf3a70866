/*
 * Wraps one SaleSummary payload with an integer code, message text and Boolean status.
 */
package com.brivatro.retailer.data.model

data class SaleSummaryResponse(
    val code: Int,
    val data: SaleSummary,
    val message: String,
    val status: Boolean
)
