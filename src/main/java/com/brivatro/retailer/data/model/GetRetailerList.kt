/*
 * Request body carrying one non-null userId as text.
 */
package com.brivatro.retailer.data.model

data class GetRetailerList(
    val userId: String
)
