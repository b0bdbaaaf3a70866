package com.brivatro.retailer.data.model

/**
 * One row of RetailerDirectEnachList. mandate_status is "0", "1", "2" or "false".
 */
data class Mandate(
    val consumer_id: String? = null,
    val enachMandateId: Int? = null,
    val customer_name: String? = null,
    val customer_mobile: String? = null,
    val start_date: String? = null,
    val max_amount: String? = null,
    val mandate_status: String? = null
)
