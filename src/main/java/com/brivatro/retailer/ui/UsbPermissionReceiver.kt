/*
 * A BroadcastReceiver whose variant picks the work. Variant 0 serves AdbOtgActivity. A detached
 * USB device clears the ADB interface only when it is the activity's current device, and a USB
 * permission broadcast either opens the device or asks for permission. Variant 1 forwards any
 * broadcast to a BroadcastTarget. Other variants turn battery-changed broadcasts into a
 * PowerStatusTask posted on the PowerStatusMonitor's handler.
 */
package com.brivatro.retailer.ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import broadcast.BroadcastTarget
import power.PowerStatusMonitor
import power.PowerStatusTask

class UsbPermissionReceiver(val target: Any, private val variant: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (variant) {
            0 -> {
                val activity = target as AdbOtgActivity
                val action = intent.action
                Log.d("flashbot", "mUsbReceiver onReceive => $action")
                if ("android.hardware.usb.action.USB_DEVICE_DETACHED" == action) {
                    val device = intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)
                    val deviceName = device?.deviceName

                    val current = activity.usbDevice
                    // Names are compared so that detaching some other USB device leaves the
                    // current connection alone. A detach with no device extra gives a null name,
                    // which does not match the current device's name.
                    if (current != null && current.deviceName == deviceName) {
                        try {
                            Log.d("flashbot", "setAdbInterface(null, null)")
                            activity.setAdbInterface(null, null)
                        } catch (e2: Exception) {
                            Log.w("flashbot", "setAdbInterface(null,null) failed", e2)
                        }
                    }
                    // A detach broadcast ends here and does not reach the permission branch.
                    return
                }
                if ("htetznaing.usb.permission" == action) {
                    System.out.println("From receiver!")
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return

                    // Message 1 goes to the activity's handler before the permission check,
                    // whatever that check decides.
                    activity.handler.sendEmptyMessage(1)
                    if (activity.mManager.hasPermission(device)) {
                        activity.openDevice(device)
                    } else if (!intent.hasExtra(UsbManager.EXTRA_PERMISSION_GRANTED)) {
                        // Asked only when this broadcast is not the user's answer, so a refusal
                        // does not ask again.
                        // Request code 0 with the same intent each time refers to one
                        // PendingIntent. It must be mutable (and explicit, by package) so
                        // UsbManager can add the device and the answer to it.
                        val permissionIntent = PendingIntent.getBroadcast(
                            activity.applicationContext,
                            0,
                            Intent("htetznaing.usb.permission").setPackage(activity.packageName),
                            PendingIntent.FLAG_MUTABLE
                        )
                        activity.mManager.requestPermission(device, permissionIntent)
                    }
                }
            }
            // The intent is not passed on; the target only learns that a broadcast arrived.
            1 -> (target as BroadcastTarget).onBroadcast()
            else -> {
                // Other actions are ignored. A plugged value of 0, or -1 when the extra is
                // missing, counts as on battery; any positive plug type does not.
                if ("android.intent.action.BATTERY_CHANGED" == intent.action) {
                    // Not plugged in means the device runs on battery.
                    val onBattery = intent.getIntExtra("plugged", -1) <= 0
                    (target as PowerStatusMonitor).handler.post(PowerStatusTask(this, onBattery, 1))
                }
            }
        }
    }
}
