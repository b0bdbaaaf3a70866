/*
 * Routes a confirm-button click to one of six dialog actions, chosen by the integer type given at
 * construction. The three untyped slots etOtp, pinView and fragment hold different objects for
 * each type. onClick casts them back to the classes that type expects and hands them, with the
 * dialog, to a static helper or a fragment method. If the type does not match what was put in the
 * slots, the cast throws a ClassCastException when the button is clicked, not when the listener is
 * built.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.chaos.view.PinView
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceResultHandler
import com.brivatro.retailer.utils.DrawingViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.qnextechnologies.retailer.R
import androidx.appcompat.app.AlertDialog as AlertDialog2

class ConfirmClickListener (
    val etOtp: View,
    val pinView: Any?,
    val fragment: Any?,
    val dialog: Dialog,
    val type: Int
) : View.OnClickListener {

    // Second constructor for PersonalDetails (PinView-based)
    constructor(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment, mode: String) : this(
        pinView as View,
        fragment,
        mode,
        dialog,
        4
    )

    override fun onClick(v: View?) {

        // Types 0 to 4 are matched exactly; any other value, including a negative one, falls
        // through to the signature branch.
        when (type) {

            // 🔹 MPIN in MainActivity
            0 -> {

                val etOtp = this.etOtp as EditText
                val etLayout = pinView as TextInputLayout
                val mainActivity = fragment as MainActivity
                val dialog = dialog
                MainActivity.onMpinSubmitted(etOtp, etLayout, mainActivity, dialog)
            }

            // 🔹 Save Customer Phone Number
            1 -> {

                val et = etOtp as EditText
                val deviceDetailsFragment = pinView as DeviceDetailsFragment
                val customerId = fragment as String
                val dialog = dialog as AlertDialog
                DeviceDetailsFragment.savePhoneNumber(et, deviceDetailsFragment, customerId, dialog)
            }

            // 🔹 Activate Device
            2 -> {

                val et = etOtp as TextInputEditText
                val layout = pinView as TextInputLayout
                val url = fragment as DeviceDetailsFragment
                val dialog = dialog as AlertDialog2
                DeviceDetailsFragment.activateDevice(et, layout, url, dialog)

            }

            // 🔹 Verify Mpin
            3 -> {
                val etOtp = etOtp as EditText
                val pinView = pinView as TextInputLayout
                val fragment = fragment as DeviceDetailsFragment
                val dialog = dialog

                DeviceDetailsFragment.verifyMpin(etOtp, pinView, fragment, dialog)

            }
            // 🔹 Verify Aadhaar Otp From Personal Details
            4 -> {

                // Type 4 reads its slots in the shifted order the secondary constructor stores
                // them, so etOtp here holds the PinView.
                val pinView = etOtp as PinView
                val dialog = dialog
                val fragment = this.pinView as PersonalDetailsFragment
                val mode = this.fragment as String

                fragment.verifyAadhaarOtp(pinView, dialog, mode)

            }

            // 🔹 Add Signature From Register Device
            else -> {

                val drawingView = etOtp as DrawingViewUtils
                val fragment = pinView as RegisterDeviceFragment
                val callback = this.fragment as RegisterDeviceResultHandler
                val dialog = dialog as AlertDialog

                // With no drawing, the dialog stays open and only a toast is shown, so the user
                // can sign and press again.
                if (!drawingView.hasDrawing) {

                    Toast.makeText(
                        fragment.requireActivity(),
                        fragment.getString(R.string.please_provide_a_signature_before_submitting),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    // The handler receives the signature bitmap first, and only then is the dialog
                    // dismissed.
                    callback.invoke(drawingView.bitmap!!)
                    dialog.dismiss()
                }
            }

        }
    }
}
