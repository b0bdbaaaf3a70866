/*
 * Pairs a deviceId and imei_no1 with a user's id, name, email and phone, plus status and
 * created_at.
 */
package com.brivatro.retailer.data.model

data class AntiTheftDevice(
    val created_at: String,
    val deviceId: Int,
    val imei_no1: String,
    val phoneNumber: String,
    val status: String,
    val userEmail: String,
    val userId: Int,
    val userName: String
)
