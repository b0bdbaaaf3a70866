/*
 * Wraps a list of Transaction entries with a status code and flag.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionResponse(
    val code: Int,
    val data: List<Transaction>,
    val status: Boolean
)
