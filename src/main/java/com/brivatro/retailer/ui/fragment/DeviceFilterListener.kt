/*
 * Reacts to the date-range radio group on a DevicesFragment. It writes the chosen range into the
 * fragment's fromDate, toDate and date labels. When a network is up, it also asks deviceViewModel
 * for a new device list built from that range and the fragment's current enachStatus, lockStatus,
 * statusType and keyType. The listener keeps no state of its own: everything it reads and writes
 * lives on the fragment.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioGroup
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R

/**
 * Handles the date-range radio group. Today and current month fill fromDate and toDate from
 * getDateRange and hide the manual date fields, while custom date shows them.
 */
class DeviceFilterListener(private val fragment: DevicesFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(rg:RadioGroup, checkedId:Int) {
        // UserPrefs is used as one shared object, and only its USER_ID is read here.
        val prefs:UserPrefs = UserPrefs

        if (checkedId == R.id.radioToday) {
            fragment.binding.layoutStartDate.visibility = View.GONE
            fragment.binding.layoutEndDate.visibility = View.GONE

            val todayDates = fragment.getDateRange("today")
            // first and second of the range go to fromDate and toDate, which the request below
            // passes in that order.
            fragment.fromDate = todayDates.first
            fragment.toDate = todayDates.second
            fragment.binding.startDateText.text = fragment.fromDate
            fragment.binding.endDateText.text = fragment.toDate

            // A null activeNetworkInfo makes the safe call yield null, and null is not true.
            // Offline, the range and labels still change, but no request is sent and the list
            // keeps its old contents.
            if (fragment.requireActivity().getSystemService(CONNECTIVITY_SERVICE)
                    .let { it as ConnectivityManager }.activeNetworkInfo?.isConnectedOrConnecting == true
            ) {
val deviceRequest = DeviceListRequest(
                    prefs.USER_ID,
                    fragment.fromDate,
                    fragment.toDate,
                    fragment.enachStatus,
                    fragment.lockStatus,
                    null,
                    fragment.statusType,
                    fragment.keyType
                )
                fragment.deviceViewModel.loadDeviceList(deviceRequest)
            }

        } else if (checkedId == R.id.radioCurrentMonth) {
            fragment.binding.layoutStartDate.visibility = View.GONE
            fragment.binding.layoutEndDate.visibility = View.GONE

            val monthDates = fragment.getDateRange("month")
            fragment.fromDate = monthDates.first
            fragment.toDate = monthDates.second
            fragment.binding.startDateText.text = fragment.fromDate
            fragment.binding.endDateText.text = fragment.toDate

            if (fragment.requireActivity().getSystemService(CONNECTIVITY_SERVICE)
                    .let { it as ConnectivityManager }.activeNetworkInfo?.isConnectedOrConnecting == true
            ) {
val deviceRequest = DeviceListRequest(
                    prefs.USER_ID,
                    fragment.fromDate,
                    fragment.toDate,
                    fragment.enachStatus,
                    fragment.lockStatus,
                    null,
                    fragment.statusType,
                    fragment.keyType
                )
                fragment.deviceViewModel.loadDeviceList(deviceRequest)
            }

        } else if (checkedId == R.id.radioCustomDate) {
            // Custom date only reveals the fields. No range is set and no request goes out here.
            fragment.binding.layoutStartDate.visibility = View.VISIBLE
            fragment.binding.layoutEndDate.visibility = View.VISIBLE
        }
        // This line runs after every branch, including an unmatched checkedId. So the start-date
        // row opens the start picker (DevicesClickListener action 5) whichever option was checked,
        // and the click listener is replaced each time rather than added.
        fragment.binding.layoutStartDate.setOnClickListener (DevicesClickListener(fragment,5))
    }

}
