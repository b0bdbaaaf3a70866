/*
 * Reacts to a checkbox or switch toggle in one of two screens, chosen by kind. Kind 0 casts the
 * host to CreateEnachFragment and shows the installment with or without a surcharge. Any other
 * kind casts it to DevicesFragment and shows or hides the lock container while recoloring the
 * switch. The kind must match the fragment passed in, because the cast at the start of each branch
 * throws ClassCastException otherwise.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.qnextechnologies.retailer.R

class CheckedChangeHandler(
    private val fragment: Fragment, val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = fragment as CreateEnachFragment
                if (f.installmentAmount.isNotEmpty()) {

                    // Text that does not parse as a number is treated as 0.0, so the label still
                    // appears and shows a zero amount.
                    val baseAmount = f.installmentAmount.toDoubleOrNull() ?: 0.0
                    val finalAmount = if (isChecked) {
                        // add 2.36 % charges and round up
                        val extraCharges = (baseAmount * 2.36) / 100
                        // Worked example: a base of 1000 gives extra charges of 23.6 and a total
                        // of 1023.6, which ceil turns into 1024.0.
                        val totalBeforeTax = baseAmount + extraCharges
                        kotlin.math.ceil(totalBeforeTax)
                    } else {
                        baseAmount
                    }

                    // Both branches produce a Double, so the label reads like "1024.0" when
                    // checked or "1000.0" when unchecked, never with two fixed decimals.
                    f.binding.tvFinalInstallmentInfo.text =
                        "Final Installment (incl. charges): $finalAmount"
                    f.binding.tvFinalInstallmentInfo.visibility = View.VISIBLE
                } else {
                    // With no amount entered, the fixed zero text is shown whatever the checked
                    // state is.
                    f.binding.tvFinalInstallmentInfo.text = "Final Installment: 0.00"
                    f.binding.tvFinalInstallmentInfo.visibility = View.VISIBLE
                }
            }

            else -> {
                val f = fragment as DevicesFragment
                if (isChecked) {
                    // Checked reveals the lock options and tints both thumb and track with the
                    // primary color.
                    f.binding.lockContainer.visibility = View.VISIBLE
                    f.binding.lockSwitch.thumbTintList = ContextCompat.getColorStateList(
                        f.requireActivity(), R.color.colorPrimary
                    )
                    f.binding.lockSwitch.trackTintList =
                        ContextCompat.getColorStateList(f.requireActivity(), R.color.colorPrimary)
                } else {
                    // GONE rather than INVISIBLE, so the hidden container also gives up its layout
                    // space.
                    f.binding.lockContainer.visibility = View.GONE
                    f.binding.lockSwitch.thumbTintList =
                        ContextCompat.getColorStateList(f.requireActivity(), R.color.gray_light)
                    f.binding.lockSwitch.trackTintList =
                        ContextCompat.getColorStateList(f.requireActivity(), R.color.gray)
                }
            }
        }
    }
}
