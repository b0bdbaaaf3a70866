/*
 * One Parental entry; all fields are non-null, with created_at and status kept as strings.
 */
package com.brivatro.retailer.data.model

data class Parental(
    val created_at: String,
    val customer_name: String,
    val id: Int,
    val keyType: String,
    val mobile_number: String,
    val status: String,
    val total_key: Int,
    val user_id: Int
)
