/*
 * Carries a user's device-list query: a date range, optional status and key filters, and paging
 * values.
 */
package com.brivatro.retailer.data.model

/**
 * limit and page default to an empty string, while the other optional filters default to null.
 */
data class DeviceListRequest(
    val userId: String,
    val fromDate: String,
    val toDate: String,
    val enach: String? = null,
    val deivce_lock: String? = null,
    val deivce_unlock: String? = null,
    val deviceStatus: String? = null,
    val keyType: String? = null,
    val limit: String? = "",
    val page: String? = ""
)
