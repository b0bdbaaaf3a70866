package com.brivatro.retailer.data.model

/**
 * supportNumber is a comma-separated list that may arrive wrapped in quotes; the links may be
 * JSON-quoted strings. The posters are image URLs; blackListLink is the blacklist page's URL.
 */
data class SupportDetail(
    val supportNumber: String? = null,
    val installationYoutubeOldLink: String? = null,
    val installationYoutubeNewLink: String? = null,
    val blackListedDevice: String? = null,
    val oldGuidePoster: String? = null,
    val newGuidePoster: String? = null,
    val blackListLink: String? = null
)
