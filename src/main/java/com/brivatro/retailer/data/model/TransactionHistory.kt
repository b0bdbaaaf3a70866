package com.brivatro.retailer.data.model

/**
 * transaction_id is what deleteEmiPayment receives back.
 */
data class TransactionHistory(
    val transaction_id: String? = null,
    val payment_date: String? = null,
    val payment_mode: String? = null,
    val received_amount: String? = null,
    val remark: String? = null
)
