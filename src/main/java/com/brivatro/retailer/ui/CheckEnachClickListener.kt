/*
 * Routes a click on the CheckEnachStatusActivity screen to one of four actions picked by the
 * caseIndex fixed at construction: re-check the status, stop the countdown and close, copy
 * mandateLink to the clipboard, or share it.
 */
package com.brivatro.retailer.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.qnextechnologies.retailer.R

/**
 * Click listener for CheckEnach activity.
 */
class CheckEnachClickListener(val activity: CheckEnachStatusActivity, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> { // Check status button
                activity.checkEnachStatus()
            }
            1 -> { // Cancel button
                // The timer is stopped before finish so it does not keep ticking once the screen
                // closes.
                activity.countDownTimer.cancel()
                activity.finish()
            }
            2 -> { // Copy link button
                // The "clipboard" key is the value of Context.CLIPBOARD_SERVICE, which is why the
                // cast to ClipboardManager holds.
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("Mandate Link", activity.mandateLink)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, activity.getString(R.string.link_copied_to_clipboard), Toast.LENGTH_SHORT).show()
            }
            else -> { // Share button
                // Any caseIndex other than 0, 1 or 2, negatives included, lands here; the chooser
                // asks for the receiving app each time.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Mandate Link")
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.mandateLink)
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }
}
