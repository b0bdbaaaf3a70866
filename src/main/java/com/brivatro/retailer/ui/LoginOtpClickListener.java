/*
 * Maps taps on the login verification screen to the activity: kind 0 goes back, 1 submits the OTP,
 * 2 the MPIN, 3 the password, and any other kind resends the OTP.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class LoginOtpClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginOtpVerificationActivity activity;
    public LoginOtpClickListener(LoginOtpVerificationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        LoginOtpVerificationActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Each submit and resend method is given, as an argument, the same activity it is
                // called on.
                activity.submitOtp(activity);
                break;
            case 2:
                activity.submitMpin(activity);
                break;
            case 3:
                activity.submitPassword(activity);
                break;
            default:
                activity.resendOtp(activity);
                break;
        }
    }
}
