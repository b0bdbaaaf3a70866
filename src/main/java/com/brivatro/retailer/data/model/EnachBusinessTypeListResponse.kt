/*
 * Wraps a reply listing BusinessType entries, with a numeric code and a Boolean status.
 */
package com.brivatro.retailer.data.model

data class EnachBusinessTypeListResponse(
    val code: Int,
    val `data`: List<BusinessType>,
    val status: Boolean
)
