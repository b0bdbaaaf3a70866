package com.brivatro.retailer.data.model

/**
 * Built positionally by CreateEnachFragment, so keep this order. consumer_id is always sent
 * empty. customerId carries whatever the fragment stored there (a frequency key or id).
 * emi_amount is null when a device is linked; deduct_charges is "1" or "2".
 */
data class AddCustomerEnachRequest(
    val deviceId: String,
    val consumer_id: String,
    val customer_email: String,
    val customer_mobile: String,
    val customer_name: String,
    val start_date: String,
    val end_date: String,
    val customerId: String,
    val emi_amount: String?,
    val purpose: String,
    val deduct_charges: String,
    val redirect_url: String
)
