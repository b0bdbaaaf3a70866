package com.brivatro.retailer.data.model

/**
 * Also the reply of MakeIvrCall and RetailerEnachKycUpdate, whose readers use only status and
 * message.
 */
data class MandateViewResponse(
    val status: Boolean = false,
    val message: String? = null,
    val data: MandateViewData? = null
)
