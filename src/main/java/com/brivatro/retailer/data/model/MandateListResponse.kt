/*
 * Reply listing Mandate rows; data is nullable, and status defaults to false.
 */
package com.brivatro.retailer.data.model

data class MandateListResponse(
    val status: Boolean = false,
    val data: List<Mandate>? = null
)
