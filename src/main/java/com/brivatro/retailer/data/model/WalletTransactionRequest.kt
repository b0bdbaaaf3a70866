/*
 * Carries a user and a device identifier, either of which may be null.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionRequest(
    val userId: String?,
    val deviceId: String?
)
