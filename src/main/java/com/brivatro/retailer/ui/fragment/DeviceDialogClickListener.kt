/*
 * Reads the dialog's text field on click and, by mode, sends either a PIN lock or an EMI alert
 * command through the fragment's sendCommand, first writing the sent value into the shared
 * ObjectRef.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.sun.security.pkcs.ResultBinder
import android.widget.EditText
import kotlin.jvm.internal.Ref

class DeviceDialogClickListener(
    private val text: EditText,
    private val ref: Ref.ObjectRef<String>,
    private val fragment: DeviceDetailsFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val input = ResultBinder.readText(text)
                // Only the length is tested, so "1234" is sent, while "12345" or an empty field
                // shows the toast and sends nothing.
                if (input.length > 0 && input.length == 4 || input.length > 0 && input.length == 6) {
                    ref.element = input
                    fragment.sendCommand(
                        title = "pin_lock",
                        action = "1",
                        url = "api/PinLock",
                        id = "",
                        message = "",
                        password = ref.element
                    )
                } else {
                    ResultBinder.showToast(fragment, "Please enter 4 or 6 digit PIN", 0)
                }
            }
            else -> {
                val input = ResultBinder.readText(text)
                // An empty field falls back to the customer's EMI amount, which goes out in the id
                // argument; if deviceItem or its EMI detail is null, toString() on that null gives
                // the text "null".
                ref.element = if (input.length > 0) input else fragment.deviceItem?.customer_emi_detail?.customer_emi_amount.toString()
                fragment.sendCommand(
                    title = "emi_alert",
                    action = "1",
                    url = "api/EmiAlert",
                    id = ref.element,
                    message = "",
                    password = ""
                )
            }
        }
    }
}
