/*
 * Handles clicks on the device details screen, and the constructor's type picks the action. Type 0
 * opens a WhatsApp chat link for the device's phone number. Type 1 opens signature capture, or
 * asks whether to resubmit if a signature already exists. Type 2 opens the EMI form unless offline
 * lock is on. Type 3 and any other value show an uninstall confirmation. Each branch reads
 * owner.deviceItem or owner.autoOfflineLock when the click happens, not when the listener is
 * built.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.sun.security.pkcs.showToast
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class DeviceDetailsClickListener2(
    val owner: DeviceDetailsFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A null number becomes "", so a null number and an empty one both end at the
                // toast on the else path.
                val phone = owner.deviceItem.phoneNumber ?: ""
                if (phone.isNotEmpty()) {
                    try {
                        val url = "https://wa.me/$phone" // WhatsApp API to open chat
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // The catch covers a failure to start the activity, such as no app able to
                        // handle the view intent. It shows a toast instead of letting the click
                        // crash the screen.
                        owner.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            owner.requireActivity(),
                            "Unable to open WhatsApp",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    owner.showToast("Phone number not available", Toast.LENGTH_SHORT)
                }
            }
            1 -> {
                // Only a null signature counts as missing. Any non-null value, even an empty one,
                // goes to the resubmit prompt.
                if (owner.deviceItem.customerSignature == null) {
                    // The device id is turned into a string, and the fragment is placed in
                    // frameContainer under the tag "addSignatureFragment".
                    CommonUtils.showFragmentInContainer(
                        AddSignatureFragment(
                            owner.deviceItem.deviceId.toString(),
                            owner.deviceItem.imei_no1,
                            owner.deviceItem.userName,
                            true
                        ),
                        owner.requireActivity().supportFragmentManager,
                        "addSignatureFragment",
                        owner.requireActivity().findViewById(R.id.frameContainer)
                    )
                } else {
                    // The key "signature" is passed to owner.showAlertDialog along with the title
                    // and message.
                    owner.showAlertDialog(
                        "Alert !!",
                        "Signature is already done \n Do you want to re submit it?",
                        "signature"
                    )
                }
            }
            2 -> {
                // Only the exact string "1" blocks the form. A null value or any other string lets
                // it open.
                if (owner.autoOfflineLock != "1") {
                    CommonUtils.showFragmentInContainer(
                        AddEmiFragment(
                            owner.deviceItem.deviceId.toString(),
                            owner.deviceItem.enrollmentType,
                            owner.deviceItem.imei_no1,
                            owner.deviceItem.userName,
                            "",
                            "",
                            owner.deviceItem,
                            false,
                            true
                        ),
                        owner.requireActivity().supportFragmentManager,
                        "addEmiFragment",
                        owner.requireActivity().findViewById(R.id.frameContainer)
                    )
                } else {
                    owner.showToast("Offline lock enabled .You are not allowed to make changes !!", Toast.LENGTH_SHORT)
                }
            }
            // This branch and the else branch show the same text. They differ only in the listener
            // codes passed in: DeviceActionListener gets 2 here and 0 there, and
            // DialogDismissListener gets 9 here and 7 there.
            3 -> {
                val builder = AlertDialog.Builder(owner.requireActivity())
                builder.setTitle("Confirmation")
                    .setMessage("Are you sure you want to uninstall the device?")
                    .setPositiveButton("Yes", DeviceActionListener(owner, 2))
                    .setNegativeButton("No", DialogDismissListener(9))
                    .show()
            }
            else -> {
                val builder = AlertDialog.Builder(owner.requireActivity())
                builder.setTitle("Confirmation")
                    .setMessage("Are you sure you want to uninstall the device?")
                    .setPositiveButton("Yes", DeviceActionListener(owner, 0))
                    .setNegativeButton("No", DialogDismissListener(7))
                    .show()
            }
        }
    }

}
