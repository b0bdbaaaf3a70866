/*
 * One bank record with snake_case fields; is_active is stored as an Int.
 */
package com.brivatro.retailer.data.model

data class LokSizBank(
    val bank_id: Int,
    val bank_name: String,
    val created_at: String,
    val is_active: Int,
    val updated_at: String,
    val user_id: Int
)
