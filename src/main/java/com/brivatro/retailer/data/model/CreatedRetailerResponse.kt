package com.brivatro.retailer.data.model

/**
 * RetailerFormObserver shows message in the success dialog.
 */
data class CreatedRetailerResponse(
    val message: String? = null
)
