/*
 * Reply listing InsurancePlan entries; data is nullable, and status defaults to false.
 */
package com.brivatro.retailer.data.model

data class InsuranceListResponse(
    val status: Boolean = false,
    val data: List<InsurancePlan>? = null
)
