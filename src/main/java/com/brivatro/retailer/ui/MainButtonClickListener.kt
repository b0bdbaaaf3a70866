/*
 * Routes clicks on the pairing screen's buttons by the action code given at construction. Codes 0,
 * 2 and 4 hand off to the activity's own pairing methods, 1 opens the ADB/OTG screen, 3 asks
 * before connecting to every recent device, 5 shows a download QR code in a bottom sheet, and any
 * other code starts setup. Setup shows a cancelable progress dialog, runs UiActionRunnable code 4
 * on a new thread with that dialog, and marks the status text as running.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.qnextechnologies.retailer.R
import kotlinx.coroutines.launch
import qrcode.QrCodeGenerator

class MainButtonClickListener(
    private val activity: MainPairingActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            // The block is launched in the activity's lifecycleScope, so the coroutine is
            // cancelled when the activity is destroyed.
            0 -> {
                // ADD PAIRED DEVICE
                activity.lifecycleScope.launch(
                    block = addPairedDeviceBlock(activity)
                )
            }

            1 -> {
                // ADB / OTG ACTIVITY
                activity.startActivity(
                    Intent(activity, AdbOtgActivity::class.java)
                )
            }

            2 -> {
                activity.startMdnsScan()
            }

            3 -> {
                // CONNECT ALL DEVICES
                val devices = activity.pairingManager.getRecentDevices()

                if (devices.isEmpty()) {
                    Toast.makeText(
                        activity,
                        "No paired devices",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The message shows the count; for example, three recent devices give "Connect
                    // to 3 paired devices?". Only the positive button passes the list on, and
                    // Cancel, with a null listener, just closes the dialog.
                    AlertDialog.Builder(activity).apply {
                        setMessage("Connect to ${devices.size} paired devices?")
                        setTitle("Connect to all devices?")
                        setPositiveButton("Connect All", DialogActionListener(0, activity, devices))
                        setNegativeButton("Cancel", null)
                        show()
                    }
                }
            }

            4 -> {
                activity.loadPairedDevices()
            }

            5 -> {
                // SHOW APP DOWNLOAD QR DIALOG

                val view = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.bottom_sheet_download, null)

                val dialog = BottomSheetDialog(activity).apply {
                    setContentView(view)
                }

                val qrImage =
                    view.findViewById<ImageView>(R.id.qrImageView)

                view.findViewById<TextView>(R.id.tvTitle).text =
                    "Scan to Download V3 App"

                // The QR encodes whatever hostedUrl returns for the given address, not necessarily
                // the literal text.
                val qrBitmap = QrCodeGenerator().generate(
                    data = activity.hostedUrl("https://downloads.example/apps/retailer_V3_v1.2.00.apk"),
                    format = BarcodeFormat.QR_CODE
                )

                qrImage.setImageBitmap(qrBitmap)

                dialog.show()
            }

            else -> {
                // RUN SETUP

                val progressDialog =
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.setup))
                        .setMessage(activity.getString(R.string.establishing_setup))
                        .setCancelable(true)
                        .create()

                progressDialog.show()

                // Setup runs on a separate thread so the click returns at once. The dialog is
                // shown first and then handed to the runnable, and the status text is set on the
                // main thread right after the thread starts.
                Thread(
                    UiActionRunnable(
                        4,
                        activity,
                        progressDialog
                    )
                ).start()

                activity.binding.statusText.text =
                    activity.getString(R.string.setup_running)
            }
        }
    }
}
