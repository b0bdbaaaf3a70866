/*
 * A Runnable tied to an AdbOtgActivity. Variant 0 only clears the activity's busy flag. Any other
 * variant reads model, brand and device properties over the activity's open ADB connection and
 * posts them to the UI thread in a DeviceOwnerRunnable.
 */
package com.brivatro.retailer.ui

import com.agent.helper.DeviceOwnerRunnable

class AdbDeviceInfoRunnable(
    private val activity: AdbOtgActivity,
    private val variant: Int,
) : Runnable {
    override fun run() {
        when (variant) {
            0 -> activity.isBusy = false
            else -> try {
                // Each property gets its own shell stream, closed in finally even if the read
                // fails. adbConnection must be set, or the !! throws; the catch below only logs,
                // and nothing is posted.
                var stream = activity.adbConnection!!.open("shell:getprop ro.product.model")
                val deviceModel = try { String(stream.read()).trim() } finally { stream.close() }

                stream = activity.adbConnection!!.open("shell:getprop ro.product.brand")
                val deviceBrand = try { String(stream.read()).trim() } finally { stream.close() }

                stream = activity.adbConnection!!.open("shell:getprop ro.product.device")
                val deviceInfo = try { String(stream.read()).trim() } finally { stream.close() }
                activity.runOnUiThread(
                    DeviceOwnerRunnable(activity, deviceModel,
                        deviceBrand, deviceInfo)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
