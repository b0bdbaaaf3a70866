/*
 * Formats a date picked in a DatePickerDialog as yyyy-MM-dd and writes it into the fragment date
 * field that mode selects. Modes 0 and 1 need a CreateEnachFragment and any other mode an
 * AddEmiFragment, or the cast throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener (
    private val fragment:Fragment,
    private val mode:Int
):DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view:DatePicker?, year:Int, month:Int, day:Int) {
        when (mode) {
            0 -> {
                val f = fragment as CreateEnachFragment
                val startCal: Calendar = Calendar.getInstance()
                // Calendar.set takes the zero-based month that the picker gives, so it passes
                // through unchanged. The time of day stays at the current time, but the yyyy-MM-dd
                // pattern drops it.
                startCal.set(year, month, day)

                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                f.binding.tvEndDate.setText(formatter.format(startCal.time))
            }
            1 -> {
                val f = fragment as CreateEnachFragment
                val endCal: Calendar = Calendar.getInstance()
                endCal.set(year, month, day)
                // Mode 1 keeps the Calendar on the fragment and clears tvEndDate, so the end date
                // has to be picked again after each new start date.
                f.calendar = endCal

                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                f.binding.tvStartDate.setText(df.format(f.calendar!!.time))
                f.binding.tvEndDate.setText("")
            }
            else -> {
                val f = fragment as AddEmiFragment
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day)
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                f.binding.tvEmiDate.setText(dateFormat.format(calendar.time))
            }
        }
    }

}
