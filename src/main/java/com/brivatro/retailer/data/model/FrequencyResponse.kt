/*
 * Reply listing FrequencyItem choices; data is nullable, and status defaults to false.
 */
package com.brivatro.retailer.data.model

data class FrequencyResponse(
    val status: Boolean = false,
    val data: List<FrequencyItem>? = null
)
