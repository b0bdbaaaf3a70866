/*
 * Serves two unrelated click targets through one class, and the constructor that was used fixes
 * the mode. The DevicesFragment constructor sets mode 0: a click clears the fragment's filter
 * flag, resets the saved scroll values, reloads the device list from the filter strings the option
 * listeners stored, and dismisses the sheet. The m_2 constructor sets mode 1 and builds one a_2
 * item with android.R.id.home, which every later click reuses.
 */
package com.brivatro.retailer.ui.fragment

import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.widget.m_2
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.UserPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import m.a_2

class SheetActionClickListener : View.OnClickListener {

    private val mode: Int
    private val host: Any
    /**
     * host and payload are typed Any and cast back in onClick, so each branch relies on the
     * constructor that set its mode.
     */
    private val payload: Any

    constructor(toolbar: m_2) {
        mode = 1
        host = toolbar
        payload = a_2(
            toolbar.a.getContext(),
            0,
            android.R.id.home,
            0,
            0,
            toolbar.j
        )
    }

    constructor(fragment: DevicesFragment, sheet: BottomSheetDialog) {
        mode = 0
        host = sheet
        payload = fragment
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Apply the chosen filters and reload the device list when online
                val fragment = payload as DevicesFragment
                fragment.filter = false
                // The scroll values are zeroed before the request, so no earlier saved position
                // carries over to the reloaded list.
                fragment.deviceViewModel.savedScrollPosition = 0
                fragment.deviceViewModel.savedScrollOffset = 0

                val cm = fragment.requireActivity().getSystemService("connectivity") as ConnectivityManager
                val net = cm.activeNetworkInfo

                // With no active network no request is made, but the sheet is still dismissed and
                // the reset values stay in place.
                if (net != null && net.isConnectedOrConnecting) {

                    fragment.deviceViewModel.loadDeviceList(
                        DeviceListRequest(
                            userId = UserPrefs.USER_ID,
                            fromDate = fragment.fromDate,
                            toDate = fragment.toDate,
                            enach = fragment.enachStatus,
                            deivce_lock = fragment.lockStatus,
                            deviceStatus = fragment.statusType
                        )
                    )
                }
                (host as BottomSheetDialog).dismiss()
            }

            else -> {
                // Navigation icon click forwarded to the window callback as the home item
                val toolbar = host as m_2
                val callback = toolbar.m
                if (callback != null && toolbar.n_3) {
                    callback.onMenuItemSelected(0, payload as a_2)
                }
            }
        }
    }
}
