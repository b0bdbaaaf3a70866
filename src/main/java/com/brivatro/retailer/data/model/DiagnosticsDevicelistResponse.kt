/*
 * Holds one page of a diagnostics device list reply, with paging counts, totals and a status flag.
 */
package com.brivatro.retailer.data.model

data class DiagnosticsDevicelistResponse(
    val code: Int,
    val current_page: Int,
    val `data`: List<DiagnosticsDevice>,
    val message: String,
    val per_page: Int,
    val status: Boolean,
    val total_items: Int
)
