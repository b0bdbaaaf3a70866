/*
 * Dialog button handler that runs one device command on DeviceDetailsFragment, chosen by
 * actionType when the listener is built, and ignores which button was pressed. The uninstall
 * commands and the default inactive command are refused while the fragment's device item has
 * deivce_lock equal to "1". In that case only a short message goes to ResultBinder.showToast.
 * Otherwise fragment.sendCommand gets a command name, its numeric-string code, an endpoint path
 * and three empty strings.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.sun.security.pkcs.ResultBinder
import android.widget.Toast

class DeviceActionListener(
    private val fragment: DeviceDetailsFragment,
    private val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // actionType 0 and 2 behave the same. Any value outside 0 to 3, such as 4 or -1, falls
        // into else and sends the inactive command.
        when (actionType) {
            0 -> {
                // This is an exact string match, so null, "0" or any other value lets the
                // uninstall go through.
                if (fragment.deviceItem.deivce_lock == "1") {
                    ResultBinder.showToast(
                        fragment, "Locked device can not be uninstalled !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    fragment.sendCommand("uninstall_device", "3", "api/UnInstalDevice", "", "", "")
                }
            }
            1 -> {
                fragment.sendCommand("active", "2", "api/ActivateDevice", "", "", "")
            }
            2 -> {
                if (fragment.deviceItem.deivce_lock == "1") {
                    ResultBinder.showToast(
                        fragment, "Locked device can not be uninstalled !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    fragment.sendCommand("uninstall_device", "3", "api/UnInstalDevice", "", "", "")
                }
            }
            3 -> {
                fragment.sendCommand("ultimate_lock", "1", "api/UltimateLock", "", "", "")
            }
            else -> {
                if (fragment.deviceItem.deivce_lock == "1") {
                    ResultBinder.showToast(
                        fragment, "Locked device can not be uninstalled !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    fragment.sendCommand(
                        "inactive_device",
                        "4",
                        "api/InactiveDevice",
                        "",
                        "",
                        ""
                    )
                }
            }
        }
    }
}
