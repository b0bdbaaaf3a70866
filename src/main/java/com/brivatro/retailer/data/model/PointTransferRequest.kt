/*
 * Bundles a point transfer between two wallet ids; every field, amount and rate included, is a
 * nullable String.
 */
package com.brivatro.retailer.data.model

data class PointTransferRequest(
    val deviceType: String?,
    val rate: String?,
    val tPin: String?,
    val topup_amount: String?,
    val topup_from_wallet_id: String?,
    val topup_to_wallet_id: String?,
    val transaction_type: String?,
    val wallet_remark: String?
)
