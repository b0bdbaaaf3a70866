/*
 * Wraps a result code and status flag around a list of Profile records.
 */
package com.brivatro.retailer.data.model

data class ProfileResponse(
    val code: Int,
    val data: List<Profile>,
    val status: Boolean
)
