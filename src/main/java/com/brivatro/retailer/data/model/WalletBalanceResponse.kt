package com.brivatro.retailer.data.model

/**
 * Reply of getWalletBalance. No reader yet, so only the common envelope fields are kept.
 */
data class WalletBalanceResponse(
    val status: Boolean = false,
    val message: String? = null
)
