package com.brivatro.retailer.data.model

/**
 * ActivityResultHandler2 uses only the first entry of data.
 */
data class VerifyAppVersionResponse(
    val status: Boolean = false,
    val data: List<AppVersionDetails>? = null
)
