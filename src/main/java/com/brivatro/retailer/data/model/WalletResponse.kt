/*
 * Wraps a WalletData payload with a status code, success flag and message.
 */
package com.brivatro.retailer.data.model

data class WalletResponse(
    val code: Int,
    val status: Boolean,
    val data: WalletData,
    val message: String
)
