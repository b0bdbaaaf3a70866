/*
 * Records one place as an address, string latitude and longitude, and a date string, none of them
 * parsed.
 */
package com.brivatro.retailer.data.model

data class LocationItem(
    val address: String,
    val latitude: String,
    val longitude: String,
    val date: String
)
