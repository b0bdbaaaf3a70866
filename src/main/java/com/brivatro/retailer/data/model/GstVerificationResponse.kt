/*
 * Reply wrapping a single GstData object, which is null when absent.
 */
package com.brivatro.retailer.data.model

data class GstVerificationResponse(
    val data: GstData? = null
)
