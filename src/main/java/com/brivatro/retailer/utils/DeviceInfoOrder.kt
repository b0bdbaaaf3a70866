package com.brivatro.retailer.utils

/** Orders the services a connect search found by IPv4 address, then port. */
class ConnectDeviceFilter(private val registry: WifiScanner) : Comparator<WifiScanner.DeviceInfo> {
    override fun compare(a: WifiScanner.DeviceInfo, b: WifiScanner.DeviceInfo): Int =
        compareValuesBy(a, b, { registry.ipToInt(it.ip).toUInt() }, { it.port })
}

/**
 * Orders the services a pairing (TLS) search found: pairing services first, then by IPv4
 * address and port.
 */
class PairingDeviceFilter(private val registry: WifiScanner) : Comparator<WifiScanner.DeviceInfo> {
    override fun compare(a: WifiScanner.DeviceInfo, b: WifiScanner.DeviceInfo): Int =
        compareValuesBy(a, b, { !it.isPairingMode }, { registry.ipToInt(it.ip).toUInt() }, { it.port })
}
