/*
 * Holds one EMI payment log entry, with amounts and dates kept as plain strings; Serializable
 * allows Java serialization of it.
 */
package com.brivatro.retailer.data.model

import java.io.Serializable

data class EMIData(
    val emipaymentlogId: Long,
    val customer_payment_status: String,
    val created_at: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_payment_date: String,

) : Serializable
