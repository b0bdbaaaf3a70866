/*
 * Holds per-state device counts, each as a String, so callers must parse them before doing
 * arithmetic.
 */
package com.brivatro.retailer.data.model

data class DeviceCount(
    val countInactive: String,
    val countInstalled: String,
    val countLock: String,
    val countUninstalled: String,
    val countUnlock: String,
    val countactive: String,
    val counttotal: String,
    val countInitiate: String
)
