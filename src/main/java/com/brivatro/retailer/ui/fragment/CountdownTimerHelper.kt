/*
 * Runs a 30-second countdown in a dialog, with a tick about once a second. Each tick lowers a
 * counter shared with the caller and shows it as text and as bar progress, and the dialog closes
 * when time runs out.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class CountdownTimerHelper(
    private val remainingSeconds: Ref.IntRef,
    private val timerText: TextView,
    private val progressBar: ProgressBar,
    private val timerDialog: AlertDialog
) : CountDownTimer(30000, 1000) { // 30 sec max

    override fun onTick(millisUntilFinished: Long) {

        // The caller holds the same Ref, so it sees every decrement; a counter starting at 30
        // reads 29 after the first tick.
        remainingSeconds.element--

        timerText.text =
            remainingSeconds.element.toString() + "s remaining"

        // Progress is set in seconds, so the bar's maximum must also be in seconds for it to fill
        // correctly.
        progressBar.progress = remainingSeconds.element
    }

    override fun onFinish() {

        timerDialog.dismiss()

    }
}
