/*
 * Shows a non-cancelable dialog while it checks that AdbKeyManager reports a connection, downloads
 * an APK, pushes it and installs it, changing the dialog's message between stages. Dialog and
 * result updates run on the main dispatcher and the install call on IO. Any exception goes to
 * showInstallError, and the dialog is dismissed in every case.
 */
package com.brivatro.retailer.ui

import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.utils.AdbKeyManager
import com.qnextechnologies.retailer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddPairedDeviceInstallCoroutine(private val activity: MainPairingActivity) {
    suspend fun invoke() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.installing_v3_app))
            .setMessage(activity.getString(R.string.downloading_apk))
            .setCancelable(false)
            .create()
        dialog.show()

        try {
            // A missing connection throws before any download starts, so it is reported through
            // the same catch path.
            if (!AdbKeyManager.getInstance(activity).isConnected()) {
                throw IllegalStateException("Device not connected")
            }

            val apkUrl = "https://storage.example/emm-dpc/retailer/retailer_V3_v1.2.00.apk"

            val downloadedApk = activity.downloadApk(apkUrl)
            withContext(Dispatchers.Main) { activity.showPushingMessage(dialog) }

            activity.pushApkFast(downloadedApk)
            withContext(Dispatchers.Main) { activity.showInstallingMessage(dialog) }

            val result = withContext(Dispatchers.IO) {
                activity.installApp()
            }
            withContext(Dispatchers.Main) { activity.showInstallResult(result) }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                activity.showInstallError(e)
            }
        } finally {
            dialog.dismiss()
        }
    }
}
