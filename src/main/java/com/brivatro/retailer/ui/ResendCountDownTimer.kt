/*
 * Counts down the OTP resend wait in one-second ticks, showing the seconds left in subtitleText,
 * then reveals titleText and a resend-available message when time runs out.
 */
package com.brivatro.retailer.ui

import android.os.CountDownTimer
import android.view.View
import com.qnextechnologies.retailer.R

class ResendCountDownTimer(
    val activity: LoginOtpVerificationActivity,
    l: Long
) : CountDownTimer(l, 1000) {

    override fun onFinish() {
        activity.binding.titleText.visibility=View.VISIBLE
        activity.binding.subtitleText.text=(activity.getString(R.string.you_can_now_resend_otp))
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29500 ms left shows 29 sec.
        val secLeft = millisUntilFinished / 1000
        activity.binding.subtitleText.text=("Resend in $secLeft sec")
    }
}
