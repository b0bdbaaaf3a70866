package com.brivatro.retailer.data.model

/**
 * Shown as text by MandateDetailsObserver. mandate_status is "0", "1", "2" or "false".
 */
data class MandateViewData(
    val customer_name: String? = null,
    val customer_mobile: String? = null,
    val customer_email_id: String? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val max_amount: String? = null,
    val productAmount: String? = null,
    val downPayment: String? = null,
    val processingFee: String? = null,
    val otherCharges: String? = null,
    val frequency: String? = null,
    val emi_amount: String? = null,
    val emiCount: String? = null,
    val mandate_status: String? = null
)
