/*
 * Turns the label picked from a device-type list into a registration code and opens registration
 * on the home fragment. Four choices need their flag to be exactly "1" and show the disabled
 * message otherwise. The other choices open at once.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface

 class DeviceTypeClickListener(
    private val options: ArrayList<String>,
    private val androidFlag: String?,
    private val fragment: HomeFragment,
    private val oldDeviceFlag: String?,
    private val supremeKeyFlag: String?,
    private val iPhoneFlag: String?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing first closes the list whatever the choice, including a label that matches no
        // branch.
        dialog.dismiss()

        // Matching is on exact label text, so a renamed or unknown label does nothing after the
        // dismiss. Example: "Old Device" with oldDeviceFlag "1" opens code "1", but a null or "0"
        // flag shows the disabled message.
        when (options[which]) {
            "New Device", "Android Device" -> {
                // Both "New Device" and "Android Device" share this flag and open code "2".
                if (androidFlag == "1") {
                    fragment.openRegisterDevice("2")
                } else {
                    fragment.showDisabledMessage()
                }
            }

            "Old Device" -> {
                if (oldDeviceFlag == "1") {
                    fragment.openRegisterDevice("1")
                } else {
                    fragment.showDisabledMessage()
                }
            }

            "Supreme Key" -> {
                // A null flag is never equal to "1", so a missing flag counts as disabled.
                if (supremeKeyFlag == "1") {
                    fragment.openRegisterDevice("4")
                } else {
                    fragment.showDisabledMessage()
                }
            }

            "Parental Control" -> fragment.openRegisterDevice("5")
            "Anti Theft" -> fragment.openRegisterDevice("9")
            "Google TV" -> fragment.openRegisterDevice("3")

            "I Phone" -> {
                // The label is matched with its space, so "I Phone" gates code "12".
                if (iPhoneFlag == "1") {
                    fragment.openRegisterDevice("12")
                } else {
                    fragment.showDisabledMessage()
                }
            }
            "Diagnostic Device" -> fragment.openRegisterDevice("6")
        }
    }
}
