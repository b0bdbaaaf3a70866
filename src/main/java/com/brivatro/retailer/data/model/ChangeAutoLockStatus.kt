package com.brivatro.retailer.data.model

/**
 * Body of updateDeviceAutoLockStatus. No caller builds it yet; the names are a guess
 * (autoDeviceLock "1"/"2", as in DeviceDetail).
 */
data class ChangeAutoLockStatus(
    val deviceId: String,
    val autoDeviceLock: String
)
