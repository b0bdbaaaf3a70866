/*
 * Holds one user's profile as an immutable data class whose generated equals, hashCode and copy
 * cover every field; ProfileResponse carries a list of these records.
 */
package com.brivatro.retailer.data.model

/**
 * Only paymentQRCode and UpiId accept null; available_balance is a String, so arithmetic on it
 * needs parsing first, and updated_at is typed Any.
 */
data class Profile(
    val address: String,
    val available_balance: String,
    val city: String,
    val cnfId: Int,
    val company_name: String,
    val country: String,
    val created_at: String,
    val deviceId: String,
    val distributorId: Int,
    val fosId: Int,
    val fullName: String,
    val gstn_number: String,
    val newDevice: String,
    val oldDevice: String,
    val enach:String,
    val rootOneEnable:String,
    val rootTwoEnable:String,
    val rootNineEnable:String,
    val rootTenEnable:String,
    val parentId: Int,
    val password: String,
    val phoneNumber: String,
    val retailer_mpin: String,
    val state: String,
    val paymentQRCode: String?,
    val UpiId: String?,
    val status: Int,
    val superDistributorId: Int,
    val tPin: Int,
    val updated_at: Any,
    val userEmail: String,
    val userId: Int,
    val userName: String,
    val userTypeId: Int
)
