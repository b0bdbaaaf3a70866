/*
 * Holds an APK file reference with its version name and version code, all kept as strings.
 */
package com.brivatro.retailer.data.model

data class AppVersionDetails(
    val apkFile: String,
    val apkVersion: String,
    val versionCode: String
)
