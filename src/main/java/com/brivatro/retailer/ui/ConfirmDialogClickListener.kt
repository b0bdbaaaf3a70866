/*
 * Handles clicks from several dialogs: mode picks both the branch and the activity type that host
 * is cast to, and which is the clicked index or button. Mode 0 starts a camera capture or gallery
 * pick on EnachOnboadingActivity. Mode 1 passes the index to LoginActivity's language change. Mode
 * 2 logs out from MultiDashboardActivity, mode 3 empties and closes RetailerFormActivity's form,
 * and any other mode closes SplashScreenActivity. A mode that does not match the real host makes
 * the cast throw ClassCastException.
 */
package com.brivatro.retailer.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.brivatro.retailer.utils.UserPrefs

class ConfirmDialogClickListener(
    private val host: BaseActivity,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val activity = host as EnachOnboadingActivity
                // Index 0 captures with the camera and 1 picks an image from the gallery; any
                // other index does nothing.
                when (which) {
                    // On API 29 and above only the camera permission is checked. Below that, write
                    // access to external storage must also be granted before the camera opens.
                    0 -> if (Build.VERSION.SDK_INT >= 29) {
                        val cameraPermission = ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.CAMERA",
                        )
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            activity.cameraPermissionLauncher.launch("android.permission.CAMERA")
                        } else {
                            activity.launchCamera()
                        }
                    } else {
                        val cameraPermission = ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.CAMERA",
                        ) == PackageManager.PERMISSION_GRANTED
                        val storagePermission = ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                        ) == PackageManager.PERMISSION_GRANTED
                        if (cameraPermission && storagePermission) {
                            activity.launchCamera()
                        } else {
                            // If either permission is missing, both are requested together, passed
                            // as one array to pickDocumentLauncher.
                            activity.pickDocumentLauncher.launch(
                                arrayOf(
                                    "android.permission.CAMERA",
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                ),
                            )
                        }
                    }
                    1 -> {
                        val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                        activity.pickMediaLauncher.launch(intent)
                    }
                }
            }
            1 -> LoginActivity.changeLanguage(host as LoginActivity, which)
            2 -> {
                val activity = host as MultiDashboardActivity
                dialog?.dismiss()
                // The login flags and the token are cleared before LoginActivity starts, so they
                // are already reset when it opens.
                UserPrefs.instance.apply {
                    loggedIn = false
                    mpinSetState = false
                    USER_ACCESS_TOKEN = ""
                }
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.finish()
            }
            3 -> {
                val activity = host as RetailerFormActivity
                dialog?.dismiss()
                // Every form field is emptied before the activity finishes.
                with(activity.binding) {
                    etFullName.setText("")
                    etEmail.setText("")
                    etPhoneNumber.setText("")
                    etPassword.setText("")
                    etConfirmPassword.setText("")
                    etCompanyName.setText("")
                    etGstnNumber.setText("")
                    etCountry.setText("")
                    etState.setText("")
                    etCity.setText("")
                    etAddress.setText("")
                }
                activity.finish()
            }
            else -> {
                val activity = host as SplashScreenActivity
                dialog?.dismiss()
                activity.finish()
            }
        }
    }
}
