/*
 * Routes clicks on DevicesFragment views by action code: opening the filter sheet, picking the
 * start and end dates, choosing a device category, or reloading the list. The start picker (action
 * 5) has to be used before the end picker (action 3). The end picker reads the start from fromDate
 * and will not open while tvStartDate is empty. Picked dates go back through DevicesDateListener,
 * which gets 0 from the end picker and 1 from the start picker.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.ui.DialogDismissListener
import com.qnextechnologies.retailer.R
import java.util.Calendar

class DevicesClickListener(
    private val fragment: DevicesFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.showFilterSheet()
            }
            1, 2 -> {
                fragment.showFilterSheet()
            }
            3 -> {
                if (fragment.binding.tvStartDate.text.isEmpty()) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        fragment.getString(R.string.please_select_start_date_first),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val calendar: Calendar = Calendar.getInstance()
                val calendar2: Calendar = Calendar.getInstance()
                // The end date may not lie before the chosen start date
                calendar2.setTime(fragment.dateFormat!!.parse(fragment.fromDate)!!)
                // The picker opens on today's date, because get(1), get(2) and get(5) are
                // Calendar.YEAR, MONTH and DAY_OF_MONTH.
                val datePickerDialog: DatePickerDialog = DatePickerDialog(
                    fragment.requireActivity(),
                    DevicesDateListener(
                        calendar,
                        fragment,
                        0
                    ),
                    calendar.get(1),
                    calendar.get(2),
                    calendar.get(5)
                )
                // fromDate must hold the start date in dateFormat's pattern. If it does not,
                // parse fails and the picker is never shown.
                datePickerDialog.getDatePicker().minDate = calendar2.timeInMillis
                datePickerDialog.show()
            }
            4 -> {
                // The index of the tapped label becomes which in DialogClickListener mode 0, and
                // that mode hands it to DevicesFragment.selectTab. Reordering this array therefore
                // changes the tab each label selects.
                val strArr: Array<CharSequence> = arrayOf(
                    "Devices",
                    "Parental Starter",
                    "Parental Pro",
                    "Diagnostics Devices",
                    "Anti Theft",
                    "Google T.V.",
                    "IPHONE"
                )
                AlertDialog.Builder(fragment.requireActivity()).apply {
                    setTitle(fragment.getString(R.string.select_transaction_type))
                    setItems(strArr, DialogClickListener(
                        fragment,
                        0
                    ))
                    setNegativeButton(
                        fragment.getString(R.string.cancel),
                        DialogDismissListener(13)
                    )
                }.show()
            }
            5 -> {
                val calendar3: Calendar = Calendar.getInstance()
                // The start picker sets no minDate, so any day can be chosen. It also opens on
                // today's date.
                DatePickerDialog(
                    fragment.requireActivity(),
                    DevicesDateListener(
                        calendar3,
                        fragment,
                        1
                    ),
                    calendar3.get(1),
                    calendar3.get(2),
                    calendar3.get(5)
                ).show()
            }
            else -> {
                // Any action code not handled above, such as 6, reloads the devices.
                DevicesFragment.reloadDevices(fragment)
            }
        }
    }


}
