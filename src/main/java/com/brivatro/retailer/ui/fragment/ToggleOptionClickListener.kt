/*
 * Restyles two labels and records a lock filter value that SheetActionClickListener later sends as
 * deivce_lock. Both branches style the labels the same way: firstLabel gets black text on the
 * unselected background, and secondLabel goes to ResultBinder with white and the selected
 * background. Only the stored string differs, with mode 0 storing "2" and any other mode storing
 * "1".
 */
package com.brivatro.retailer.ui.fragment

import android.sun.security.pkcs.ResultBinder
import android.view.View
import android.widget.TextView
import com.qnextechnologies.retailer.R

// Switches the lock status filter between its two options
class ToggleOptionClickListener(
    private val firstLabel: TextView,
    private val devicesFragment: DevicesFragment,
    private val secondLabel: TextView,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The clicked view is not read, so constructor order alone decides which label appears
     * selected.
     */
    override fun onClick(v: View) {
        when (mode) {

            0 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                ResultBinder.setTextColorAndBackground(
                    secondLabel,
                    devicesFragment,
                    R.color.white,
                    secondLabel,
                    R.drawable.bg_select_botton_sheet_btn
                )
                devicesFragment.lockStatus = "2"
            }

            else -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                ResultBinder.setTextColorAndBackground(
                    secondLabel,
                    devicesFragment,
                    R.color.white,
                    secondLabel,
                    R.drawable.bg_select_botton_sheet_btn
                )
                devicesFragment.lockStatus = "1"
            }
        }
    }
}
