package com.brivatro.retailer.data.model

/**
 * Body of getWalletBalance. No caller yet; userId as in the other wallet calls.
 */
data class WalletBalanceRequest(
    val userId: String? = null
)
