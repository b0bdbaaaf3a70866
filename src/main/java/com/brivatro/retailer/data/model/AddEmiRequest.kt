/*
 * Holds a customer's finance and EMI details for a device as one immutable value, keeping amounts,
 * rates and dates as strings rather than numbers.
 */
package com.brivatro.retailer.data.model

/**
 * Only loan_number, the two Int ids, isAutoOfflineLock, customer_other_finance_type,
 * isFinanceApprove and tenureType may be null, and tenureType becomes MONTHLY when not passed.
 */
data class AddEmiRequest(
    val loan_number: String?,
    val customeremiId: Int?,
    val customer_finance_bank_id: Int?,
    val customer_adhaar_no: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_emi_duration: String,
    val customer_finance_bank: String,
    val customer_finance_type: String,
    val customer_mobile_down_payment: String,
    val customer_mobile_interest_rate: String,
    val customer_mobile_model: String,
    val customer_mobile_rest_amount: String,
    val customer_mobile_total_amount: String,
    val customer_pan_no: String,
    val customer_pincode: String,
    val customer_total_emi_amount: String,
    val deviceId: Long,
    val otherCharges: String,
    val brand: String,
    val isAutoOfflineLock: String?,
    val customer_other_finance_type: String?,
    val isFinanceApprove: String?,
    val tenureType: String? = "MONTHLY"
)
