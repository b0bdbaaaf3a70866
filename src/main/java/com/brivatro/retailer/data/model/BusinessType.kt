/*
 * Pairs a key string with a description string for one business type.
 */
package com.brivatro.retailer.data.model

data class BusinessType(
    val description: String,
    val key: String
)
