/*
 * Wraps Brand records with a code, a status flag and a separate total count.
 */
package com.brivatro.retailer.data.model

data class BrandListRespone(
    val code: Int,
    val data: List<Brand>,
    val status: Boolean,
    val total: Int
)
