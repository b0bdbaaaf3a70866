/*
 * Describes one banner with its image, status, type and audit fields; updatedBy and updatedOn are
 * typed Any.
 */
package com.brivatro.retailer.data.model

data class Banner(
    val bannerId: Int,
    val bannerImage: String,
    val createdBy: Int,
    val createdOn: String,
    val status: String,
    val type: String,
    val updatedBy: Any,
    val updatedOn: Any
)
