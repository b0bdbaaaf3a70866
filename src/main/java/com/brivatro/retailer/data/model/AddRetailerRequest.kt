/*
 * Groups the twelve String values for adding a retailer: name, user name, email, phone with a
 * separate country code, password, company, GSTN number and location.
 */
package com.brivatro.retailer.data.model

data class AddRetailerRequest(
    val fullName: String,
    val userName: String,
    val userEmail: String,
    val phoneNumber: String,
    val countryCode: String,
    val password: String,
    val company_name: String,
    val gstn_number: String,
    val country: String,
    val state: String,
    val city: String,
    val address: String
)
