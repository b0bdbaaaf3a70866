/*
 * Handles taps on the mandate details screen: kind 0 closes it, kind 1 loads the customer's
 * mandates, and any other kind loads the eNACH mandate. Both loads go through static methods that
 * take the activity.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class MandateDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final MandateDetailsActivity activity;
    public MandateDetailsClickListener(MandateDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MandateDetailsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                MandateDetailsActivity.loadCustomerMandates(activity);
                break;
            // Any kind other than 0 or 1 lands here.
            default:
                MandateDetailsActivity.loadEnachMandate(activity);
                break;
        }
    }
}
