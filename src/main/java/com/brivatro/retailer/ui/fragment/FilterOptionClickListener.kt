/*
 * Turns one tap on a filter chip into two effects: the tapped label gets the selected background,
 * the three other labels are passed to ResultBinder with black text and the unselected background,
 * and one filter string on DevicesFragment is overwritten. Each instance is bound to a single
 * option number at construction, so the screen wires one listener per chip. Options 0, 1, 6 and
 * any other number write enachStatus, and options 2 to 5 write statusType. Nothing is sent here;
 * SheetActionClickListener later reads these fields when it builds the DeviceListRequest.
 */
package com.brivatro.retailer.ui.fragment

import android.sun.security.pkcs.ResultBinder
import android.view.View
import android.widget.TextView
import com.qnextechnologies.retailer.R

// Highlights the chosen filter option and stores its value on the fragment
class FilterOptionClickListener(
    private val firstLabel: TextView,
    private val devicesFragment: DevicesFragment,
    private val secondLabel: TextView,
    private val thirdLabel: TextView,
    private val fourthLabel: TextView,
    private val option: Int
) : View.OnClickListener {
    /**
     * The clicked view v is not read. Which label looks selected depends only on constructor
     * order, so the caller must pass the tapped label as firstLabel and the other three after it.
     */
    override fun onClick(v: View) {
        // Every branch applies the same restyling. Branches differ only in firstLabel's text
        // colour and in which field and string they store, so option 3 gives white text and sets
        // statusType to "2", leaving enachStatus untouched.
        when (option) {
            0 -> {
                // Options 0, 1, 6 and the fallback give the selected label black text, while
                // options 2 to 5 give it white.
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                // Each of the other labels is passed twice to
                // ResultBinder.setTextColorAndBackground, along with black and the unselected
                // wallet drawable; these three calls are the same in every branch.
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                // Enach branches write only enachStatus, so a status picked earlier through
                // options 2 to 5 stays set alongside it.
                devicesFragment.enachStatus = "0"
            }

            1 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                // Option 1 stores the text "false" rather than a digit, and the request's enach
                // field receives it as it is.
                devicesFragment.enachStatus = "false"
            }

            2 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.white))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                // Status codes do not follow option order: 2 stores "1", 3 stores "2", 4 stores
                // "4" and 5 stores "3".
                devicesFragment.statusType = "1"
            }

            3 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.white))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                devicesFragment.statusType = "2"
            }

            4 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.white))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                devicesFragment.statusType = "4"
            }

            5 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.white))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                devicesFragment.statusType = "3"
            }

            6 -> {
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                // Option 6 stores "1" in enachStatus.
                devicesFragment.enachStatus = "1"
            }

            else -> {
                // Every option above 6, and any negative one, lands here and stores "2" in
                // enachStatus.
                firstLabel.setTextColor(devicesFragment.resources.getColor(R.color.black))
                firstLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                ResultBinder.setTextColorAndBackground(secondLabel,devicesFragment,R.color.black,secondLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(thirdLabel,devicesFragment,R.color.black,thirdLabel,R.drawable.bg_bottom_layout_wallet);
                ResultBinder.setTextColorAndBackground(fourthLabel,devicesFragment,R.color.black,fourthLabel,R.drawable.bg_bottom_layout_wallet);
                devicesFragment.enachStatus = "2"
            }
        }
    }
}
