/*
 * Closes a plain Dialog when the attached view is clicked, and the variant chooses between
 * dismissing and cancelling.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    // Selects which of the shared click actions this listener performs
    public final int variant;

    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int i) {
        this.variant = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            // Only variant 2 cancels instead of dismissing. Cancel also fires any cancel listener
            // registered on the dialog before it closes, while every other value just dismisses.
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
