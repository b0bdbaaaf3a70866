/*
 * Records one wallet's totals and availability; the amounts default to zero and the order
 * reference defaults to null.
 */
package com.brivatro.retailer.data.model

data class WalletDetails(
    val wallet_order_reference: Int? = null,
    val total_credit: Int = 0,
    val total_debit: Int = 0,
    val available_balance: Int = 0,
    val name: String,
    val isAvailable: Boolean
)
