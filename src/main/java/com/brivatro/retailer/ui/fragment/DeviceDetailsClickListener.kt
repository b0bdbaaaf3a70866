/*
 * Routes a click in a device-details dialog to one of three actions, chosen by executorType, which
 * is fixed at construction. Type 0 dismisses the dialog and opens AddEmiFragment in the activity's
 * frameContainer. Type 1 passes the dialog and fragment to
 * DeviceDetailsFragment.sendDeviceRequest. Any other value passes them to
 * DeviceDetailsFragment.submitEnachMandate. The two-argument constructor always selects type 0,
 * while the three-argument one takes the type from its caller.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class DeviceDetailsClickListener : View.OnClickListener {
    val executorType: Int
    val dialog: Dialog
    val fragment: DeviceDetailsFragment

    constructor(dialog: Dialog, location: DeviceDetailsFragment) {
        this.executorType = 0
        this.dialog = dialog
        this.fragment = location
    }

    constructor(fragment: DeviceDetailsFragment, dialog: Dialog, executorType: Int) {
        this.executorType = executorType
        this.fragment = fragment
        this.dialog = dialog
    }


    override fun onClick(view: View?) {

        when (executorType) {
            0 -> {
                // The dialog is dismissed before the next fragment is built and shown.
                dialog.dismiss()

                    // Adding deviceId to an empty string turns it into text, whatever its declared
                    // type.
                    val geoOnboardingFragment = AddEmiFragment(
                        "" + fragment.deviceItem.deviceId,
                        fragment.deviceItem.enrollmentType,
                        fragment.deviceItem.imei_no1,
                        fragment.deviceItem.userName, "", "", fragment.deviceItem, false,true
                    )

                    val fragmentManager = fragment.requireActivity().supportFragmentManager
                    CommonUtils.showFragmentInContainer(
                        geoOnboardingFragment,
                        fragmentManager,
                        "addEmiFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer)
                    )


            }

            1 -> {
                DeviceDetailsFragment.sendDeviceRequest(dialog, fragment)
            }

            else -> {
                DeviceDetailsFragment.submitEnachMandate(dialog, fragment)

            }

        }
    }
}
