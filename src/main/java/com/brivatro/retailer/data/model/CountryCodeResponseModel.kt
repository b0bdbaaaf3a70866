package com.brivatro.retailer.data.model

/**
 * Shared by GetCountry, GetState and GetCity. Readers cast data to ArrayList<CountryCode>, which
 * is what Gson builds for a List.
 */
data class CountryCodeResponseModel(
    val status: Boolean = false,
    val data: List<CountryCode>? = null
)
