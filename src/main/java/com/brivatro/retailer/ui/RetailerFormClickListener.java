/*
 * Routes a click on RetailerFormActivity by type: 0 goes back, 1 to 3 call the photo, document and
 * date handlers, and any other value, negatives included, submits the form through onSubmitClick.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class RetailerFormClickListener implements View.OnClickListener {
    // Selects which form button this listener handles
    public final int type;
    public final RetailerFormActivity activity;

    public RetailerFormClickListener(RetailerFormActivity retailerFormActivity, int i) {
        this.type = i;
        this.activity = retailerFormActivity;
    }

    @Override
    public final void onClick(View view) {
        RetailerFormActivity activity = this.activity;
        switch (this.type) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // These handlers are static, so the activity is passed to them explicitly.
                RetailerFormActivity.onPhotoClick(activity);
                return;
            case 2:
                RetailerFormActivity.onDocumentClick(activity);
                return;
            case 3:
                RetailerFormActivity.onDateClick(activity);
                return;
            default:
                RetailerFormActivity.onSubmitClick(activity);
                return;
        }
    }
}
