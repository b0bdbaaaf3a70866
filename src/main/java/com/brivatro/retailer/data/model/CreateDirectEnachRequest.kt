package com.brivatro.retailer.data.model

/**
 * Built positionally by DirectMandateActivity.createMandate, so keep this order. deviceId is
 * always sent empty (a direct mandate has no device). deduct_charges is "1" or "0";
 * collection_date is d/M/yyyy.
 */
data class CreateDirectEnachRequest(
    val customer_email: String,
    val customer_mobile: String,
    val customer_name: String,
    val down_payment: String,
    val deduct_charges: String,
    val deviceId: String,
    val payment_mode: String,
    val frequency: String,
    val installments: String,
    val interest_rate: String,
    val other_charges: String,
    val processing_fee: String,
    val amount: String,
    val purpose: String,
    val redirect_url: String,
    val collection_date: String
)
