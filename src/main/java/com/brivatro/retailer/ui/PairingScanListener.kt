/*
 * Forwards every scan event to the UI thread without filtering. Device lists go to
 * ActivityRunnable code 7 along with this listener, each single ip and port goes to code 4, and
 * errors go to UiActionRunnable code 6.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbDiscoveryCallback
import com.brivatro.retailer.utils.WifiScanner

class PairingScanListener(
    private val activity: MainPairingActivity
) : AdbDiscoveryCallback {

    /**
     * The list starts empty and is never written here; the code-7 runnable receives this listener
     * and so can reach it.
     */
    val foundDevices =
        ArrayList<WifiScanner.DeviceInfo>()

    override fun onDevicesFound(
        devices: List<WifiScanner.DeviceInfo>
    ) {

        activity.runOnUiThread(
            ActivityRunnable(
                activity,
                devices,
                this,
                7
            )
        )
    }

    override fun onDeviceFound(
        port: Int,
        ip: String
    ) {

        activity.runOnUiThread(
            ActivityRunnable(
                activity,
                ip,
                port,
                4
            )
        )
    }

    override fun onError(message: String) {

        activity.runOnUiThread(
            UiActionRunnable(
                6,
                activity,
                message
            )
        )
    }
}
