/*
 * One advertisement entry with its document, id, title and status, plus created and updated
 * timestamps and Int created_by and updated_by values.
 */
package com.brivatro.retailer.data.model

data class AdvertisingItem(
    val advertiseDoc: String,
    val advertiseId: Int,
    val advertiseTitle: String,
    val created_at: String,
    val created_by: Int,
    val status: String,
    val updated_at: String,
    val updated_by: Int
)
