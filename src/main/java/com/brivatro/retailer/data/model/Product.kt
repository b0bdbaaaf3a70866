/*
 * Immutable record of one product, with Int ids and text fields for price, status and timestamps.
 */
package com.brivatro.retailer.data.model

data class Product (
    val product_id: Int,
    val product_name: String,
    val description: String,
    val image: String,
    val price: String,
    val createdBy: Int,
    val status: String,
    val created_at: String,
    val updated_at: String,
    val updatedBy: Int
)
