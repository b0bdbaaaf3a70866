package power

import com.brivatro.retailer.ui.UsbPermissionReceiver

/** Kind 1: stores the reported battery state in the receiver's PowerStatusMonitor. */
class PowerStatusTask(
    private val receiver: UsbPermissionReceiver,
    private val onBattery: Boolean,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            (receiver.target as PowerStatusMonitor).onBattery = onBattery
        }
    }
}
