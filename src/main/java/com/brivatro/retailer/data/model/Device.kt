/*
 * Describes one registered device: its platform, lock and status strings, location, push token and
 * two Long timestamps.
 */
package com.brivatro.retailer.data.model

/**
 * Every property has a default, so Device() needs no arguments.
 */
data class Device(
    val deviceId: String = "",
    val accessibility_granted: Boolean = false,
    val android_version: String = "",
    val brand: String = "",
    val device_status: String = "",
    val lock_state: String = "",
    val location: String = "",
    val lock_type: String = "",
    val fcm_token: String = "",
    val last_active: Long = 0L,
    val model_no: String = "",
    val registered_at: Long = 0L
)
