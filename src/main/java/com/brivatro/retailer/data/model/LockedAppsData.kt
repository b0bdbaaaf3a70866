/*
 * Wraps a single list of package-name strings.
 */
package com.brivatro.retailer.data.model

data class LockedAppsData(
    val lockedPackages: List<String>
)
