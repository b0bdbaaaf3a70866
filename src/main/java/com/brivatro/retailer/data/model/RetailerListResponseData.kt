package com.brivatro.retailer.data.model

/**
 * newDevice/oldDevice: 1 yes, 2 no. created_at is "yyyy-MM-dd HH:mm:ss". userId is text because
 * TransferPointActivity stores it in a String? field.
 */
data class RetailerListResponseData(
    val userId: String? = null,
    val phoneNumber: String? = null,
    val fullName: String? = null,
    val company_name: String? = null,
    val parentName: String? = null,
    val parentCompanyName: String? = null,
    val newDevice: Int? = null,
    val oldDevice: Int? = null,
    val available_balance: String? = null,
    val created_at: String = ""
)
