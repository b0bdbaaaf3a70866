package com.brivatro.retailer.data.model

/**
 * One entry of a device's code list (DeviceDetail.orcCodeMap / permissionRemoveCode, a JSON list
 * read with Gson).
 */
data class CodeItem(
    val code: String?
)
