/*
 * Gives the progress, outcome and error feedback for an APK push and install, and runs the install
 * as a shell command off the main thread.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.qnextechnologies.retailer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun MainPairingActivity.showPushingMessage(progressDialog: AlertDialog) {
    progressDialog.setMessage("Pushing to device (fast mode)...")
}

internal fun MainPairingActivity.showInstallingMessage(progressDialog: AlertDialog) {
    progressDialog.setMessage("Installing on device...")
}

internal fun MainPairingActivity.showInstallResult(result: String) {
    // Only output equal to "Success", ignoring case, counts as installed; any other text is shown
    // verbatim.
    if (result.equals("Success", ignoreCase = true)) {
        Toast.makeText(this, getString(R.string.app_installed_successfully), Toast.LENGTH_LONG).show()
    } else {
        Toast.makeText(this, "Install result:\n$result", Toast.LENGTH_LONG).show()
    }
}

internal fun MainPairingActivity.showInstallError(e: Exception) {
    Toast.makeText(this, "❌ Error: ${e.message}", Toast.LENGTH_LONG).show()
}

internal suspend fun MainPairingActivity.installApp(): String = withContext(Dispatchers.IO) {
    // -r replaces an existing install and -g grants its runtime permissions; the APK must already
    // be at this path.
    runShellCommand("pm install -r -g /data/local/tmp/app.apk")
}
