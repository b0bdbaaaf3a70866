/*
 * Wraps LokSizBank records; status here is a Boolean, unlike LoginResponse's String.
 */
package com.brivatro.retailer.data.model

data class LokSizBankResponse(
    val code: Int,
    val data: List<LokSizBank>,
    val status: Boolean,
    val total: Int
)
