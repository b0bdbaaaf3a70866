/*
 * Runnable whose kind picks one of two jobs: kind 0 dismisses the Dialog given as target, and any
 * other kind runs the splash screen's start-up check. That check runs in a fixed order. With no
 * active network it shows a retry dialog. With a network and developer options on it shows a
 * blocking dialog. Only with a network and developer options off does it call checkVersion on the
 * activity.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.qnextechnologies.retailer.R

class ConnectionCheckRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target must be a Dialog, or the cast throws ClassCastException.
                val dialog = target as android.app.Dialog
                dialog.dismiss()
            }
            else -> {
                // Any kind other than 0 expects a SplashScreenActivity as target.
                val activity = target as SplashScreenActivity
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // A null activeNetworkInfo means there is no active network and leads to the
                // no-internet branch; a network that is still connecting counts as available.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    // The setting defaults to 0 when absent, so a device without it is treated as
                    // having developer options off, and any value other than 1 reaches
                    // checkVersion.
                    val isDeveloperEnabled = android.provider.Settings.Global.getInt(activity.contentResolver, android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
                    if (isDeveloperEnabled == 1) {
                        // This dialog is not cancelable. Its single button goes to
                        // ConfirmDialogClickListener mode 4 (closes the splash), and checkVersion
                        // is not reached on this path.
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.developer_mode_))
                            .setMessage(
                                activity.getString(R.string.please_make_sure_your_turn_off_developer_mode_to_app_working_properly)
                            )
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.cancel),
                                ConfirmDialogClickListener(
                                    activity,
                                    4
                                )
                            )
                            .create().show()
                    } else {
                        activity.checkVersion()
                    }
                } else {
                    // Internet not available
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.no_internet_connection_))
                    builder.setMessage(
                        activity.getString(R.string.please_make_sure_your_internet_connection_is_working_properly)
                    )
                    builder.setCancelable(false)
                    // The dialog is not cancelable, and the builder itself is passed to
                    // DialogActionListener kind 3 (retry) along with the activity.
                    builder.setPositiveButton(
                        activity.getString(R.string.retry),
                        DialogActionListener(
                            3,
                            activity,
                            builder
                        )
                    )
                        .create().show()
                }
            }
        }
    }
}
