/*
 * Wraps one page of Product records with a result code, status flag, message and paging counters.
 */
package com.brivatro.retailer.data.model

data class ProductResponse (
    val code: Int,
    val status: Boolean,
    val message: String,
    val current_page: Int,
    val per_page: Int,
    val data: List<Product>
)
