/*
 * Handles a tap on a device row's lock or unlock control. Type 0 sends an unlock with "2", and any
 * other type sends a lock with "1". Both paths check for a network first, then record the row
 * position and command on DevicesFragment before calling its lockDevice. With no network, only a
 * toast is shown and nothing is recorded.
 */
package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.qnextechnologies.retailer.R

class DeviceLockClickListener(
    val deviceListAdapter: DeviceListAdapter,
    val position: Int,
    val deviceItem: DeviceItem,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                deviceListAdapter.onUnLockItem.let { listener ->
                    val fragment = listener as DevicesFragment
                    val connectivityManager = fragment.requireActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    // isConnectedOrConnecting means a network that is still coming up also passes.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        // These are set before lockDevice is called, so they are already in place
                        // while it runs.
                        fragment.selectedItemIndexForLockCommad = position
                        fragment.selectedCommad = "unlock"
                        fragment.lockDevice(deviceItem.deviceId, fragment.selectedCommad.toString(), "2")
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getString(R.string.no_internet_connection_),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                deviceListAdapter.onLockItem.let { listener ->
                    val fragment = listener as DevicesFragment
                    val connectivityManager = fragment.requireActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                        fragment.selectedItemIndexForLockCommad = position
                        fragment.selectedCommad = "lock"
                        fragment.lockDevice(deviceItem.deviceId, fragment.selectedCommad.toString(), "1")
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getString(R.string.no_internet_connection_),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
