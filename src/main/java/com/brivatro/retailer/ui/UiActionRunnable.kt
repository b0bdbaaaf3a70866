package com.brivatro.retailer.ui

import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.utils.UserPrefs

/**
 * Pairing-screen work by kind: 4 runs the device setup on the connected phone over ADB (on its own
 * thread; payload is the progress dialog, whose title and message follow SetupStatusRunnable's
 * steps), 6 shows a search error (payload is the message; on the UI thread).
 */
class UiActionRunnable(
    private val kind: Int,
    private val activity: MainPairingActivity,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> runSetup(payload as AlertDialog)
            else -> activity.onScanError(payload.toString())
        }
    }

    private fun runSetup(dialog: AlertDialog) {
        val pkg = MainPairingActivity.V3_APP_PACKAGE
        fun step(status: Int) = activity.runOnUiThread(SetupStatusRunnable(dialog, status))
        try {
            step(0)
            if (!activity.runShellCommand("pm path $pkg").startsWith("package:")) {
                step(1)
                return
            }
            step(2)
            step(3)
            val component = activity.runShellCommand("cmd package resolve-activity --brief $pkg")
                .lines().lastOrNull { it.startsWith("$pkg/") }
            if (component == null) {
                step(4)
                return
            }
            // the retailer the phone is set up for
            val retailerKey = UserPrefs.USER_ID
            if (retailerKey.isEmpty()) {
                step(5)
                return
            }
            activity.runShellCommand("am broadcast -a $pkg.CONFIGURE -p $pkg --es retailer_id $retailerKey")
            step(6)
            step(7)
            step(8)
            activity.runShellCommand("dumpsys deviceidle whitelist +$pkg")
            step(9)
            activity.runShellCommand("appops set $pkg SYSTEM_ALERT_WINDOW allow")
            step(10)
            activity.runShellCommand("appops set $pkg SCHEDULE_EXACT_ALARM allow")
            step(11)
            activity.runShellCommand("am start -n $component")
            step(12)
        } catch (e: Exception) {
            activity.runOnUiThread {
                dialog.setTitle("FAILED")
                dialog.setMessage("❌ Error: ${e.message}")
                activity.binding.statusText.text = "❌ Setup failed: ${e.message}"
            }
        }
    }
}
