/*
 * Handles the three clickable controls on the login screen, chosen by kind: 0 opens a language
 * picker dialog, 1 submits login, and any other value checks the phone number and opens the OTP
 * screen. All state it reads or writes lives on the activity, including the phoneNumber field
 * whose value the OTP screen receives.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.sun.security.pkcs.b_2
import android.view.View
import android.view.inputmethod.InputMethodManager

class LoginClickListener(
    val activity: LoginActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The item listener receives the tapped position in this array, so the order here
                // decides which entry a position refers to.
                val languages = arrayOf(
                    "Hindi",
                    "English",
                    "Punjabi",
                    "Bangla",
                    "French",
                    "Kannada",
                    "Telugu",
                    "Tamil",
                    "Spanish",
                    "Portuguese",
                    "Arabic",
                    "German",
                    "Russian",
                    "Indonesian",
                    "Vietnamese",
                    "Turkish",
                    "Japanese",
                    "Korean",
                    "Urdu"
                )
                AlertDialog.Builder(activity).apply {
                    setTitle("Select Language")
                    setItems(languages, ConfirmDialogClickListener(activity, 1))
                    setNegativeButton("Cancel", DialogDismissListener(0))
                }.show()
            }
            1 -> activity.submitLogin()
            else -> {
                // The keyboard is hidden before the number is checked, on both the error and the
                // success path.
                activity.binding.phoneNumber?.let { editText ->
                    val imm = activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                // The value is stored on the activity before the check, so it keeps the last entry
                // even when that entry is rejected.
                activity.phoneNumber = b_2.h(activity.binding.phoneNumber)
                // Only length is checked: four characters such as 1234 give the error, and five or
                // more pass whatever they contain.
                if (activity.phoneNumber.length < 5) {
                    activity.binding.phoneNumber.error = "Enter phone number !!"
                    activity.binding.phoneNumber.requestFocus()
                } else {
                    // The number goes to the OTP screen as the phone extra; the login screen is
                    // not finished and stays on the back stack.
                    activity.startActivity(
                        Intent(
                            activity,
                            LoginOtpVerificationActivity::class.java
                        ).putExtra("phone", activity.phoneNumber)
                    )
                }
            }
        }
    }
}
