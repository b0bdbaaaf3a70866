/*
 * Holds only a coordinate pair, both kept as strings, with no address or date attached.
 */
package com.brivatro.retailer.data.model

data class LocationModel(
    val latitude: String,
    val longitude: String
)
