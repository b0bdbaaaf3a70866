/*
 * Handles clicks on the EMI form by action code. Code 0 loads finance banks and 1 opens a date
 * picker. Code 2 lists durations, 3 moves on to signature or KYC, and any other code submits. The
 * picker and the duration list send their choices back to the same fragment through their own
 * listeners.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.view.View
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R
import java.util.Calendar

class EmiActionClickListener(
    private val fragment: AddEmiFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> fragment.loadFinanceBanks()

            // The calendar is moved 7 days ahead and used both as the first date shown and as the
            // lower limit. On the 1st of a month, the earliest date that can be picked is the 8th.
            1 -> {
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, 7)

                val minDate = cal.timeInMillis

                val dialog = DatePickerDialog(
                    fragment.requireActivity(),
                    DatePickerListener(fragment, 2),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )

                // The limit is set before show, so earlier dates are already blocked when the
                // picker first appears.
                dialog.datePicker.minDate = minDate
                dialog.show()
            }

            2 -> {
                // Whole months from 3 to 24. The listener reads the number each label starts with.
                val durations = arrayOf(
                    "3 Months",
                    "4 Months",
                    "5 Months",
                    "6 Months",
                    "7 Months",
                    "8 Months",
                    "9 Months",
                    "10 Months",
                    "11 Months",
                    "12 Months",
                    "13 Months",
                    "14 Months",
                    "15 Months",
                    "16 Months",
                    "17 Months",
                    "18 Months",
                    "19 Months",
                    "20 Months",
                    "21 Months",
                    "22 Months",
                    "23 Months",
                    "24 Months"
                )

                // The listener gets the same array the dialog shows, so the tapped index maps back
                // to its label.
                android.app.AlertDialog.Builder(fragment.requireActivity())
                    .setTitle("Select EMI Duration")
                    .setItems(
                        durations,
                        AddEmiDialogClickListener(fragment, durations, 1)
                    )
                    .show()
            }

            // This step is not gated on the form being valid or submitted. It only chooses the
            // next screen.
            3 -> {

                // When isRequired is false the signature screen comes next, with the device id,
                // IMEI and name. When it is true the flow goes straight to KYC for the same device
                // id. Both are shown in frameContainer.
                if (!fragment.isRequired) {
                    CommonUtils.showFragmentInContainer(
                        AddSignatureFragment(
                            fragment.deviceId,
                            fragment.imie,
                            fragment.name,
                            false
                        ),
                        fragment.requireActivity().supportFragmentManager,
                        "addSignatureFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                } else {
                    CommonUtils.showFragmentInContainer(
                        KycFragment(fragment.deviceId, false),
                        fragment.requireActivity().supportFragmentManager,
                        "kycFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }

            else -> fragment.submitAddEmi()
        }
    }
}
