package com.brivatro.retailer.data.model

/**
 * supportNumber is a comma-separated list that may arrive wrapped in quotes; the two links may be
 * JSON-quoted strings.
 */
data class SupportDetail(
    val supportNumber: String? = null,
    val installationYoutubeOldLink: String? = null,
    val installationYoutubeNewLink: String? = null,
    val blackListedDevice: String? = null
)
