/*
 * Carries an EMI payment reply: code, DataX payload, message and boolean status.
 */
package com.brivatro.retailer.data.model

data class PayEmiResponse(
    val code: Int,
    val data: DataX,
    val message: String,
    val status: Boolean
)
