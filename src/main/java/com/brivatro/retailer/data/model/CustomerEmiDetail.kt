/*
 * Holds one customer's EMI finance record as an immutable value: identity document numbers and
 * image fields, loan and phone pricing terms, device link and audit fields. It implements
 * Serializable, so a whole record can be passed through Java serialization.
 */
package com.brivatro.retailer.data.model

import java.io.Serializable

/**
 * Amounts, rates and dates are Strings, so callers must parse them. The duration and bank id may
 * be null. Serializing fails with NotSerializableException unless the created_by and updated_by
 * values are themselves Serializable at runtime.
 */
data class CustomerEmiDetail (
    val created_at: String,
    val created_by: Any,
    val customer_adhaar_back: String,
    val customer_adhaar_front: String,
    val customer_adhaar_no: String,
    val customer_bank_passbook_image: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_emi_duration: Int?,
    val isAutoOfflineLock: String,
    val otherCharges: String,
    val customer_finance_bank: String,
    val customer_finance_type: String,
    val loan_number: String,
    val customer_finance_bank_id: Int?,
    val customer_mobile_down_payment: String,
    val customer_mobile_interest_rate: String,
    val customer_mobile_model: String,
    val customer_mobile_rest_amount: String,
    val customer_mobile_total_amount: String,
    val customer_pan_back: String,
    val customer_pan_front: String,
    val customer_pan_no: String,
    val customer_pincode: String,
    val customer_selfi: String,
    val customer_total_emi_amount:String,
    val customer_other_finance_type: String,
    val customeremiId: Int,
    val deviceId: Int,
    val status: String,
    val Customer_Name: String,
    val updated_at: String,
    val brand: String,
    val updated_by: Any
): Serializable
