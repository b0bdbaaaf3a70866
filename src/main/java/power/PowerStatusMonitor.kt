package power

import android.os.Handler

/**
 * Keeps whether the device runs on battery, as UsbPermissionReceiver variant 2 reports it from
 * ACTION_BATTERY_CHANGED; updated on its handler's thread.
 */
class PowerStatusMonitor(val handler: Handler) {
    @Volatile
    var onBattery: Boolean? = null
}
