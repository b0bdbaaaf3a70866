package com.brivatro.retailer.data.model

/**
 * description is the label shown; key becomes the payment mode and day the collection frequency.
 */
data class FrequencyItem(
    val key: String,
    val description: String?,
    val day: String
)
