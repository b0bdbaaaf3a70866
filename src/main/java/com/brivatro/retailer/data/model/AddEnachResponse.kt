/*
 * Carries a result's code, message and status with mandate details, where only mandate_status may
 * be null.
 */
package com.brivatro.retailer.data.model

data class AddEnachResponse(
    val code: Int,
    val message: String,
    val status: Boolean,
    val mandate_status: String?,
    val enachMandateId: Int,
    val consumer_id: String,
    val bank_url: String
)
