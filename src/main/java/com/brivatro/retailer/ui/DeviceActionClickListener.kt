/*
 * Dispatches clicks from device, payment, dialog and list-item buttons to one of eight actions,
 * selected by the type passed in. The first, second and third slots are untyped, and each branch
 * casts them to the classes its caller supplied. The argument order must therefore match the
 * branch, and a wrong combination throws a ClassCastException on click. Most branches either call
 * a static helper or fragment method, or build and show an AlertDialog; types 2, 3 and 5 also
 * dismiss the dialog they were given.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import android.sun.security.pkcs.UiExtensions
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppListAdapter
import app.adapter.DeviceListAdapter
import app.adapter.ImagePreviewShowListener
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.AppItem
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DialogChoiceListener
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R
import androidx.appcompat.app.AlertDialog as AlertDialog2

class DeviceActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        // Types 0 to 6 are matched exactly; every other value opens the profile image preview.
        when (type) {

            // 🔹 Submit payment in PayLoanActivity
            0 -> {

                val activity = first as PayLoanActivity
                val setallAlert = second as String?
                val deviceId = third as String?

                PayLoanActivity.submitPayment(
                    activity,
                    setallAlert,
                    deviceId
                )
            }


            // 🔹 Confirm EMI payment
            1 -> {
                val emiData = first as EMIData
                val fragment = second as DeviceDetailsFragment
                val dialog = third as Dialog

                // A status of "2" is treated as already paid: only a toast is shown and no
                // confirmation dialog opens. Any other value, including null, asks for
                // confirmation first. The Yes button then hands the dialog, fragment and EMI data
                // to DialogChoiceListener with mode 1.
                if (emiData.customer_payment_status == "2") {

                    UiExtensions.showToast(fragment, "Payment already updated", Toast.LENGTH_SHORT)

                } else {

                    val builder = android.app.AlertDialog.Builder(fragment.context)

                    builder.setTitle("Confirm Payment")
                        .setMessage("Are you sure you want to mark this EMI as paid?")
                            .setPositiveButton("Yes", DialogChoiceListener(dialog,fragment,emiData,1))
                        .setNegativeButton("Cancel", DialogDismissListener(5))
                        .show()
                }
            }

            // 🔹 Open KYC or signature screen
            2 -> {

                val dialog = first as Dialog
                val key = second as String
                val fragment = third as DeviceDetailsFragment

                val deviceItem = fragment.deviceItem
                // The chooser dialog is dismissed before the key is checked, so a key other than
                // "kyc" or "signature" just closes it without opening a screen.
                dialog.dismiss()
                if (key == "kyc") {
                    val kycFragment = KycFragment(deviceItem.deviceId.toString(), true)
                    // Both branches swap the new fragment into the activity's frameContainer view.
                    // The !! throws if the hosting activity's layout has no view with that id.
                    val containerId = fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    CommonUtils.showFragmentInContainer(
                        kycFragment,
                        fragment.requireActivity().supportFragmentManager,
                        "kycFragment",
                        containerId!!
                    )
                } else if (key == "signature") {
                    val signatureFragment = AddSignatureFragment(
                        deviceItem.deviceId.toString(),
                        deviceItem.imei_no1,
                        deviceItem.userName, true
                    )
                    val containerId = fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    CommonUtils.showFragmentInContainer(
                        signatureFragment, fragment.requireActivity().supportFragmentManager,
                        "addSignatureFragment",
                        containerId!!
                    )
                }
            }

            // 🔹 Save Note From DialogBox
            3 -> {
                val etNote = first as EditText
                val fragment = second as DeviceDetailsFragment
                val dialog = third as AlertDialog

                val note = UiExtensions.textOf(etNote)
                // An empty note keeps the dialog open and shows an inline error on the field. Only
                // a non-empty note is sent as the set_note command, and only then does the dialog
                // close.
                if (note.isEmpty()) {
                    etNote.error = "Note cannot be empty"
                } else {
                    fragment.sendCommand("set_note", "", "api/SetNote",  note, "", "")
                    dialog.dismiss()
                }
            }

            // 🔹 Verify email OTP from PinView
            4 -> {

                val pinView = first as PinView
                val dialog = second as Dialog
                val fragment = third as PersonalDetailsFragment

                fragment.verifyEmailOtp(pinView, dialog)
            }

            // 🔹 Eligibility result dialog in RegisterDevice
            5 -> {
                val dialog = first as AlertDialog2
                val responseItem = second as ElegibilityCheckResponse
                val fragment = third as RegisterDeviceFragment
                // The result dialog closes in every case, but the submit for the fragment's
                // current type runs only when the eligibility check returned status true.
                dialog.dismiss()
                if (responseItem.status) {
                    fragment.submitForType(fragment.type)
                }
            }

            // 🔹 Toggle app selection
            6 -> {

                val app = first as AppItem
                val holder = second as RecyclerView.ViewHolder
                val adapter = third as AppListAdapter

                AppListAdapter.toggleSelection(app, holder, adapter)
            }


            // ✅ Preview Profile Image
            else -> {
                val profileImage = first as DeviceItem
                val holder = second as DeviceListAdapter.DeviceViewHolder
                val adapter = third as DeviceListAdapter
                // A null or blank selfie field means no preview. Otherwise the image already
                // loaded into the row's imgProfile is reused. Only a BitmapDrawable can be shown,
                // so any other drawable type does nothing.
                if (profileImage.customerSelfi != null) {
                    if (profileImage.customerSelfi.isNullOrBlank()) return
                    val drawable = holder.imgProfile.drawable
                    if (drawable is BitmapDrawable) {
                        val bitmap = drawable.bitmap

                        val context = adapter.context
                        val imageView = ImageView(context)
                        imageView.setImageBitmap(bitmap)
                        // Full width with adjustViewBounds and FIT_CENTER scales the bitmap to the
                        // dialog width while keeping its aspect ratio.
                        imageView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        imageView.adjustViewBounds = true
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

                        // The Download button gets a null listener here, and setCancelable(false)
                        // stops back presses and outside taps from closing the dialog.
                        val dialog = android.app.AlertDialog.Builder(context)
                            .setTitle("Image Preview")
                            .setView(imageView)
                            .setCancelable(false)
                            .setPositiveButton("Download", null)
                            .setNegativeButton("Close", DialogDismissListener(20))
                            .create()
                        // The show listener is attached before show(), so ImagePreviewShowListener
                        // gets the dialog and adapter once the dialog is on screen.
                        dialog.setOnShowListener(ImagePreviewShowListener(dialog,adapter))
                        dialog.show()
                    }
                }
            }
        }
    }
}
