/*
 * Filters discovery callbacks for a single target ip and moves each one onto the UI thread. A full
 * device list goes to PortDiscoveryRunnable to pick the connect port, a single hit with a matching
 * host goes to ActivityRunnable code 3 with the port callback, and errors go to ActivityRunnable
 * code 6 with errorCallback.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbDiscoveryCallback
import com.brivatro.retailer.utils.WifiScanner

class PairingDeviceListener(
    private val ip: String,
    private val activity: MainPairingActivity,
    private val callback: PortCallback,
    private val onFailure: ConnectFailureCallback,
    private val errorCallback: CountryPicker
) : AdbDiscoveryCallback {

    override fun onDevicesFound(devices: List<WifiScanner.DeviceInfo>) {

        activity.runOnUiThread(
            PortDiscoveryRunnable(
                activity = activity,
                devices = devices,
                callback = callback,
                ip = ip,
                onFailure = onFailure
            )
        )
    }

    override fun onDeviceFound(
        port: Int,
        host: String
    ) {

        // Hits from any other host are dropped silently.
        if (host == ip) {

            activity.runOnUiThread(
                ActivityRunnable(
                    activity,
                    callback,
                    port,
                    3
                )
            )
        }
    }

    override fun onError(error: String) {

        activity.runOnUiThread(
            ActivityRunnable(
                activity,
                error,
                errorCallback,
                6
            )
        )
    }
}
