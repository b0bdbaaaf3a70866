/*
 * Handles clicks on the controls of CreateEnachFragment, chosen by kind. Kind 0 opens the
 * signature screen or, once chargesDeducted is set, the KYC screen instead. Kinds 1 and 2 forward
 * to the fragment's fetchFrequencies and validateAndSubmit. Kind 3 opens the start-date picker,
 * and the last kind opens the end-date picker, each passing a DatePickerListener with its own
 * kind. The end date has to be chosen after the start date, because its picker starts from the
 * fragment's calendar.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R
import java.util.Calendar

class EnachClickListener(
    val fragment: CreateEnachFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = fragment
                if (!f.chargesDeducted) {
                    // Null device id, imie or name values become empty strings before
                    // AddSignatureFragment is created.
                    CommonUtils.showFragmentInContainer(
                        AddSignatureFragment(deviceId = f.deviceId.orEmpty(), f.imie.orEmpty(), f.name.orEmpty(), false), f.requireActivity().supportFragmentManager,
                        "addSignatureFragment", f.requireActivity().findViewById(R.id.frameContainer)
                    )
                } else {
                    // Unlike the signature branch, KycFragment receives deviceId as it is, which
                    // may be null.
                    val fragment = KycFragment(f.deviceId, false)
                    CommonUtils.showFragmentInContainer(
                        fragment, f.requireActivity().supportFragmentManager,
                        "kycFragment", f.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }
            1 -> {
                val f = fragment
                f.fetchFrequencies()
            }

            2 -> {
                val f = fragment
                f.validateAndSubmit()
            }

            3 -> {
                val f = fragment
                val calendar = Calendar.getInstance()
                // The earliest start date is one week ahead; for example, day 10 of a month
                // becomes day 17, which is both preselected and the minimum.
                calendar.add(Calendar.DAY_OF_YEAR, 7)

                val dialog = DatePickerDialog(
                    f.requireActivity(),
                    DatePickerListener(f, 1),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.minDate = calendar.timeInMillis
                dialog.show()
            }

            else -> {
                val f = fragment
                // Without f.calendar there is no date to build the end date from, so a toast is
                // shown instead of the picker.
                if (f.calendar == null) {
                    Toast.makeText(
                        f.requireActivity(),
                        "Please select start date first",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // A clone is used so that adding a month does not change the fragment's stored
                // start date.
                val cal = f.calendar!!.clone() as Calendar
                // Calendar clamps the day to the end of a shorter month, so a start on January 31
                // gives a minimum of February 28, or 29 in a leap year.
                cal.add(Calendar.MONTH, 1)

                val dialog = DatePickerDialog(
                    f.requireActivity(),
                    DatePickerListener(f, 0),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.minDate = cal.timeInMillis
                dialog.show()
            }
        }
    }
}
