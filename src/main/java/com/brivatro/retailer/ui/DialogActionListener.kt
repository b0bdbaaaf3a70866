/*
 * Handles button and list clicks from several dialogs, choosing the action by kind and casting
 * host and payload to what that action needs. Kinds 0 and 1 act on saved paired devices, 2
 * forwards a country choice, 3 retries the network check on the splash screen, 4 picks a retailer
 * for a transfer, and any other kind deletes a loan transaction. In list dialogs the which
 * argument is the tapped row's position and is used to index the payload.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.widget.Toast
import com.brivatro.retailer.data.model.RetailerListResponseData
import com.brivatro.retailer.utils.PairedDevicesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * host and payload are untyped, so a mismatch with kind shows up only when the click arrives, as a
 * cast exception.
 */
class DialogActionListener(
    val kind: Int,
    val host: Any,
    val payload: Any?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = host as MainPairingActivity
                val pairedDevices = payload as List<PairedDevicesManager.PairedDevice>
                activity.binding.connectStatus.text = "🔗 Connecting to " + pairedDevices.size + " devices..."
                // Each device gets its own coroutine on the IO dispatcher in the activity's scope,
                // so connections run in parallel and the click returns at once; the status text
                // counts devices, not successful connections.
                for (device in pairedDevices) {
                    activity.scope.launch(Dispatchers.IO) {
                        activity.connectToDevice(device)
                    }
                }
            }
            1 -> {
                val activity = host as MainPairingActivity
                val device = payload as PairedDevicesManager.PairedDevice
                val manager = activity.pairingManager
                val ip = device.ip
                val port = device.port
                // Drop every saved entry with this address and port, saving only if something was removed
                val devices = ArrayList(manager.getDevices())
                if (devices.removeAll { it.ip == ip && it.port == port }) {
                    manager.saveDevices(devices)
                }
                // The list is reloaded, the mDNS scan restarted and the toast shown even when
                // nothing matched.
                activity.loadPairedDevices()
                activity.startMdnsScan()
                Toast.makeText(activity, "Device removed", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val invoke = host as CountryPicker
                val countries = payload as ArrayList<*>
                // which is the tapped row, so the payload must hold the countries in the same
                // order as the dialog items.
                invoke.invoke(countries[which])
            }
            3 -> {
                val activity = host as SplashScreenActivity
                val builder = payload as AlertDialog.Builder
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.activeNetworkInfo
                // activeNetworkInfo is null with no network, and a connection still being set up
                // counts as connected.
                val connected = netInfo != null && netInfo.isConnectedOrConnecting
                if (connected) {
                    dialog.dismiss()
                    activity.checkVersion()
                } else {
                    // This local dialog shadows the clicked one; the same builder shows a fresh
                    // copy of the prompt, so the user can keep retrying until a network appears.
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                }
            }
            4 -> {
                val items = payload as List<RetailerListResponseData?>
                val activity = host as TransferPointActivity
                val selected = items[which]
                // The entry at the tapped position must be non-null because of the !!; its name is
                // shown and its user id kept as text for the transfer.
                activity.binding.walletName.text = selected!!.fullName
                activity.retailerId = selected.userId.toString()
                dialog.dismiss()
            }
            else -> {
                val activity = host as ViewLoanActivity
                val transactionId = payload as String
                val emiViewModel = activity.viewEmiViewModel
                val requestBody = HashMap<String, String>()
                // The request body carries only the id under the key transaction_id; this click
                // starts the delete through the view model and closes the dialog.
                requestBody["transaction_id"] = transactionId
                emiViewModel.deleteTransaction(requestBody)
                dialog.dismiss()
            }
        }
    }

    /**
     * Shortcut for the retailer picker, equal to kind 4 with the list as payload.
     */
    constructor(list: List<RetailerListResponseData>?, activity: TransferPointActivity) : this(4, activity, list)
}
