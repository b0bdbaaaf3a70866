/*
 * Carries four nullable text fields: error, errors, message, msg.
 */
package com.brivatro.retailer.data.model

data class ErrorResponse(
    val error: String?,
    val errors: String?,
    val message: String?,
    val msg: String?
)
