/*
 * Dialog button handler that reads a pairing code and a server URL from two fields and checks the
 * code length. It then shows a progress dialog that cannot be cancelled and starts pairDevice in
 * the activity's lifecycle scope.
 */
package com.brivatro.retailer.ui

import android.content.DialogInterface
import android.sun.security.pkcs.inputText
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PairingClickListener(
    val pinField: EditText,
    val confirmField: EditText,
    val activity: MainPairingActivity,
    val deviceName: String,
    val deviceIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, whichButton: Int) {
        val code = pinField.inputText()
        val serverUrl = confirmField.inputText()

        // A code of any other length, such as 5 characters, shows a toast and returns before the
        // status text or any dialog changes.
        if (code.length != 6) {
            Toast.makeText(activity, "Enter 6-digit pairing code", Toast.LENGTH_SHORT).show()
            return
        }

        activity.binding.tvStatus.text = "🔐 Pairing with $deviceName:$deviceIndex..."

        val progressDlg = androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle("Pairing...")
            .setMessage("Connecting to device...")
            .setCancelable(false)
            .create()
        // The progress dialog is handed to pairDevice; nothing in this class dismisses it.
        progressDlg.show()

        activity.lifecycleScope.launch {
            activity.pairDevice(
                deviceName,
                deviceIndex,
                serverUrl,
                progressDlg,
                code
            )
        }
    }
}
