/*
 * Holds one device record with two IMEIs, a key type and its user's name, email and phone number.
 */
package com.brivatro.retailer.data.model

/**
 * Every field is required; both IDs are Int, while created_at stays a String.
 */
data class DiagnosticsDevice(
    val account_id: String,
    val created_at: String,
    val deviceId: Int,
    val deviceStatus: String,
    val imei_no1: String,
    val imei_no2: String,
    val keyType: String,
    val phoneNumber: String,
    val userEmail: String,
    val userId: Int,
    val userName: String
)
