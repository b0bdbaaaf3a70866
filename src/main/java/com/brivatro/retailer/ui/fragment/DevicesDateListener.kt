package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.DatePicker
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.UserPrefs
import java.util.Calendar

/**
 * Mode 0 sets the end date, stored in toDate; any other mode sets the start date, stored in
 * fromDate.
 */
class DevicesDateListener(
    val calendar: Calendar,
    val fragment: DevicesFragment,
    val mode: Int,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> {
                // Only the date fields of the shared calendar change, and its time of day stays as
                // before. The zero-based month from DatePicker matches Calendar's.
                calendar.set(year, month, dayOfMonth)
                // dateFormat must be set before the picker opens, or this throws.
                val formattedDate = fragment.dateFormat!!.format(calendar.time)
                fragment.toDate = formattedDate
                fragment.binding.endDateText.setText(formattedDate)
                val connectivityManager =
                    fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // The start and end dates go into the request through the fromDate and toDate
                // slots, and the list reloads for the range.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    fragment.deviceViewModel.loadDeviceList(DeviceListRequest(
                        UserPrefs.instance.USER_ID,
                        fragment.fromDate,
                        fragment.toDate,
                        fragment.enachStatus,
                        fragment.lockStatus,
                        null,
                        fragment.statusType,
                        fragment.keyType
                    ))
                }
            }
            else -> {
                calendar.set(year, month, dayOfMonth)
                val formattedDate = fragment.dateFormat!!.format(calendar.time)
                fragment.fromDate = formattedDate
                fragment.binding.startDateText.setText(formattedDate)
                // Clear the end date when the new start date falls after it
                if (fragment.toDate.isNotEmpty() && fragment.dateFormat!!.parse(formattedDate).after(fragment.dateFormat!!.parse(fragment.toDate))) {
                    fragment.toDate = ""
                    fragment.binding.endDateText.setText("")
                }
            }
        }
    }
}
