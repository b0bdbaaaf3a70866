package com.brivatro.retailer.ui;

import android.view.View;

public final class ChangePasswordClickListener implements View.OnClickListener {
    // Selects which button on the change password screen this listener handles
    public final int type;
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity changePasswordActivity, int i) {
        this.type = i;
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordActivity activity = this.activity;
        // Case 0 goes back and 1 submits. Every other value, including negatives, submits too
        // (setUpObservers sets code 2 on the submit button).
        switch (this.type) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.submitChangePassword();
                return;
            default:
                activity.submitChangePassword();
                return;
        }
    }
}
