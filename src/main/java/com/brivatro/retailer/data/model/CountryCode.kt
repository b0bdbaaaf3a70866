package com.brivatro.retailer.data.model

/**
 * One country, state or city. CountryAdapter shows name; CountrySelectCallback reads id and
 * phonecode.
 */
data class CountryCode(
    val id: Int? = null,
    val name: String? = null,
    val phonecode: String? = null
)
