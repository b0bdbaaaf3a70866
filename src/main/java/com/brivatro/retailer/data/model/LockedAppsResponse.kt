/*
 * Pairs a boolean status with a list of LockedAppsData, so each package name sits two levels deep,
 * as data[i].lockedPackages[j].
 */
package com.brivatro.retailer.data.model

data class LockedAppsResponse(
    val status: Boolean,
    val data: List<LockedAppsData>
)
