/*
 * Drives the OTP verification screen from LiveData values. A successful login copies the
 * response's profile and device fields into UserPrefs, stores any token, sets loggedIn, then opens
 * SetMpinActivity and closes this screen. A successful resend hides titleText and replaces the
 * activity's countDownTimer with a fresh ResendCountDownTimer, whose onFinish shows titleText
 * again. Failures in either flow end in a toast, and every branch returns Unit.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R

/**
 * Dispatches one LiveData value by kind: 0 shows or hides the form card, 1 handles the OTP login
 * event, and any other kind handles the OTP send (resend) event.
 */
class LoginOtpCallback(
    val activity: LoginOtpVerificationActivity,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-Boolean value for kind 0 throws ClassCastException; false removes the form
                // card from layout entirely (GONE, not INVISIBLE).
                val loadState = p as Boolean
                if (loadState) {
                    activity.binding.formCard.visibility = View.VISIBLE
                } else {
                    activity.binding.formCard.visibility = View.GONE
                }
            }
            1 -> {
                // The event itself may be null, and a null event or a null from
                // getContentIfNotHandled skips all handling.
                val event = p as Event<Result<OtpLoginResponse>>?
                val result = event?.getContentIfNotHandled()
                if (result != null) {
                    with(result) {
                        getOrNull()?.let { resp ->
                            if (resp.code == 200) {
                                // When data is null no profile fields are written, yet loggedIn is
                                // still set and navigation still happens below.
                                resp.data?.let { data ->
                                    UserPrefs.apply {
                                        USER_ID = data.userId.toString()
                                        // Missing string fields are stored as empty strings, so
                                        // later reads of these prefs never get null from this
                                        // path.
                                        USER_NAME = data.fullName ?: ""
                                        USER_MOB = data.phoneNumber ?: ""
                                        USER_EMAIL = data.userEmail ?: ""
                                        COMPANY_NAME = data.company_name ?: ""
                                        TPIN = data.tPin ?: ""
                                        // Example: retailer_mpin null or "" gives false, and any
                                        // other string gives true.
                                        val isMpinSet = !data.retailer_mpin.isNullOrEmpty()
                                        mpinSetState = isMpinSet

                                        // Save the login payload data fields into preferences
                                        DEVICE_ID = data.deviceId ?: ""
                                        OLDDEVICE = data.oldDevice ?: ""
                                        NEWDEVICE = data.newDevice ?: ""
                                        ENACH = data.enach ?: ""
                                        ROOTONEENABLED = data.rootOneEnable ?: ""
                                        ROOTTWOENABLED = data.rootTwoEnable ?: ""
                                    }
                                }

                                // Save the token if present in the response
                                resp.token?.let {
                                    // Without a token in the response, the previously stored
                                    // USER_ACCESS_TOKEN is kept.
                                    UserPrefs.USER_ACCESS_TOKEN = it
                                }
                                UserPrefs.loggedIn = true
                                activity.startActivity(
                                    Intent(activity, SetMpinActivity::class.java).putExtra(
                                        "isFromProfile",
                                        false
                                    )
                                )
                                // Finishing removes the OTP screen from the back stack, so
                                // pressing back from SetMpinActivity does not return here.
                                activity.finish()
                            } else {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.unable_to_login_your_account_),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        exceptionOrNull()?.let { throwable ->
                            Toast.makeText(
                                activity,
                                throwable.localizedMessage
                                    ?: activity.getString(R.string.unable_to_login_your_account_),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            else -> {
                // Read once, so a redelivered event does not toast or restart the countdown again.
                val result = (p as Event<Result<LoginResponse>>).getContentIfNotHandled() ?: return Unit
                result.let {
                    it.getOrNull()?.let { resp ->
                        if (resp.result == "success") {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.otp_send_successfully_),
                                Toast.LENGTH_SHORT
                            ).show()

                            activity.binding.titleText.visibility = View.GONE
                            // Restart the resend countdown
                            activity.countDownTimer?.cancel()
                            // Cancelling first stops the old timer from writing to subtitleText
                            // alongside the new one.
                            activity.countDownTimer =
                                ResendCountDownTimer(activity, activity.otpTimerDuration).start()
                        } else {
                            Toast.makeText(activity, resp.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // A failed Result toasts its localized message, or something_went_wrong when
                    // there is none.
                    it.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            activity,
                            throwable.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        return Unit
    }
}
