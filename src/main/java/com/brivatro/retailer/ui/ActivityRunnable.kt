package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.WifiScanner

/**
 * The pairing screen's discovery results, run on the UI thread; kind says what payload and extra
 * are: 3 a PortCallback and the port found, 4 a service's IP and port, 6 an error message and the
 * callback for it, 7 the search's list and the PairingScanListener that keeps it.
 */
class ActivityRunnable(
    private val activity: MainPairingActivity,
    private val payload: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (payload as PortCallback).invoke(extra as Int)
            4 -> activity.onServiceFound(payload as String, extra as Int)
            6 -> (extra as CountryPicker).invoke(payload)
            else -> {
                val devices = payload as List<WifiScanner.DeviceInfo>
                val listener = extra as PairingScanListener
                listener.foundDevices.clear()
                listener.foundDevices.addAll(devices)
                activity.onScanFinished(devices)
            }
        }
    }
}
