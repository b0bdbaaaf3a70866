/*
 * Wraps a list of Banner records with a numeric code and a status flag.
 */
package com.brivatro.retailer.data.model

data class BannerResponse(
    val code: Int,
    val data: List<Banner>,
    val status: Boolean
)
