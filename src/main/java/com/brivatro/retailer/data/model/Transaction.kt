/*
 * Carries one wallet transaction record as an immutable value: credit and debit amounts,
 * commission, integer status and type codes, dates kept as strings, and cheque and monitoring
 * details typed as Any.
 */
package com.brivatro.retailer.data.model

/**
 * As a data class, its equality, hashCode and copy cover all 27 constructor properties.
 */
data class Transaction(
    val deviceType: String,
    val fromUser: String,
    val rate: String,
    val toUser: String,
    val wallet_account_id: Int,
    val wallet_added_by: Int,
    val wallet_amount_credit: Int,
    val wallet_amount_debit: Int,
    val wallet_applied_date: String,
    val wallet_applied_ip: Any,
    val wallet_chq_bank_branch: Any,
    val wallet_chq_bank_name: Any,
    val wallet_chq_date: Any,
    val wallet_chq_no: Any,
    val wallet_commission_amount: Int,
    val wallet_commission_type: Any,
    val wallet_for_id: Int,
    val wallet_id: Int,
    val wallet_log_type: Int,
    val wallet_monitor_by: Any,
    val wallet_monitor_date: Any,
    val wallet_monitor_ip: Any,
    val wallet_order_reference: Int,
    val wallet_ref_wallet_id: Any,
    val wallet_remark: String,
    val wallet_status: Int,
    val wallet_transfer_type: Int
)
