/*
 * Holds a login reply; every field is non-nullable, unlike in LoginRequest.
 */
package com.brivatro.retailer.data.model

data class LoginResponse(
    val result: String,
    val status: String,
    val code: Int,
    val message: String,
    val deviceId: String,
    val token: String,
    val data: Data
)
