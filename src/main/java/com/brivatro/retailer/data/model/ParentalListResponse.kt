/*
 * Wraps one page of Parental entries with paging counts, a message and status flag.
 */
package com.brivatro.retailer.data.model

data class ParentalListResponse(
    val code: Int,
    val current_page: Int,
    val data: List<Parental>,
    val message: String,
    val per_page: Int,
    val status: Boolean,
    val total_items: Int
)
