/*
 * Describes one brand with its image, name, timestamps and an integer is_active flag.
 */
package com.brivatro.retailer.data.model

data class Brand(
    val brand_id: Int,
    val brand_image: String,
    val brand_name: String,
    val created_at: String,
    val is_active: Int,
    val updated_at: String
)
