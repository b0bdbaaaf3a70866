/*
 * Holds one network device's IP, port, ADB-open flag, optional hostname and pairing flag.
 */
package com.brivatro.retailer.data.model

data class DeviceInfo(
    val ip: String,
    val port: Int,
    val isAdbOpen: Boolean,
    val hostname: String? = null,
    val isPairingMode: Boolean = false
)
