package com.brivatro.retailer.ui

import android.content.DialogInterface
import android.content.Intent
import com.brivatro.retailer.utils.UserPrefs

/**
 * OK of MainActivity's logout prompt (MainActivityClickListener kind 1): clears the session as the
 * home screen's logout does (LogoutConfirmListener), opens LoginActivity and finishes the shell so
 * Back cannot return to it. kind only tells instances apart.
 */
class MainLogoutClickListener(val activity: MainActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        UserPrefs.loggedIn = false
        UserPrefs.mpinSetState = false
        UserPrefs.USER_ACCESS_TOKEN = ""
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }
}
