/*
 * Holds one settings record of URLs, names and enable flags, all non-null strings, plus an integer
 * settingId; every field is required at construction.
 */
package com.brivatro.retailer.data.model

/**
 * Each enable flag is typed as String, not Boolean, so callers must compare text values rather
 * than test truth directly.
 */
data class Setting(
    val newQrCodeUrl: String,
    val newProStarQrCodeUrl: String,
    val newLiteQrCodeUrl: String,
    val deviceQcUrl: String,
    val oldQrCodeUrl: String,
    val rootOneEnable: String,
    val rootTwoEnable: String,
    val liteEnable: String,
    val rootThreeName: String,
    val rootFourName: String,
    val rootOneName: String,
    val rootTwoName: String,
    val settingId: Int,
    val status: String,
    val wallpaperImageUrl: String,
    val rootSevenEnable: String,
    val rootSixEnable: String,
    val rootSixName: String,
    val rootSevenName: String,
    val rootEightEnable: String,
    val rootEightName: String,
    val rootNineName: String,
    val rootTenName: String
)
