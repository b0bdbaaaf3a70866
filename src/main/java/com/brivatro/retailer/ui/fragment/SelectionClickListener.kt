/*
 * Routes a choice from a list dialog to the screen that opened it, with mode deciding how data and
 * fragment are read. In modes 1 and 3, data holds the fragment and fragment holds the payload, and
 * which is the clicked row index.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.FrequencyItem

class SelectionClickListener(
    val mode: Int,
    val data: Any?,
    val fragment: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val frequencies = data as List<FrequencyItem>
                // which indexes the same list that built the dialog rows, so the two must stay in
                // the same order.
                val selectedFrequency = frequencies[which]
                (fragment as CreateEnachFragment).binding.frequencyText.setText(selectedFrequency.description)
                fragment.customerId = selectedFrequency.key
                dialog.dismiss()
            }
            // Mode 1 leaves dismissing to submitEmiLog, which receives the dialog.
            1 -> (data as DeviceDetailsFragment).submitEmiLog(fragment as EMIData, dialog)
            2 -> {
                val selectedGender = (data as Array<String>)[which]
                // The personal-details form here has no gender field of its own; a view tagged
                // "genderText" shows the pick when the form has one.
                (fragment as PersonalDetailsFragment).view?.findViewWithTag<android.widget.EditText>("genderText")?.setText(selectedGender)
                dialog.dismiss()
            }
            3 -> {
                // Rows map to account type codes by position: row 0 gives "1", row 1 gives "2" and
                // any other row gives "3".
                val accountType = when (which) {
                    0 -> "1"
                    1 -> "2"
                    else -> "3"
                }
                (data as RegisterDeviceFragment).accountType = accountType
                data.binding.accountTypeText.setText((fragment as Array<String>)[which])
            }
            else -> (data as (Any?) -> Unit).invoke((fragment as ArrayList<*>)[which])
        }
    }
}
