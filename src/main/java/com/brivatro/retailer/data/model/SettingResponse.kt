/*
 * Wraps a list of Setting records; status here is a String, unlike SaleSummaryResponse's Boolean.
 */
package com.brivatro.retailer.data.model

data class SettingResponse(
    val code: Int,
    val data: List<Setting>,
    val status: String
)
