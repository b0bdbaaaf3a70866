package com.brivatro.retailer.data.model

/**
 * The PAN card's record in a PAN verification reply.
 */
data class CardData(
    val registered_name: String? = null
)
