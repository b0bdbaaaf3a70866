/*
 * Dismisses the held dialog on click; type only selects a switch branch, and both branches
 * dismiss, so every type value gives the same result.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    // Selects which screen this listener was created for
    public final int type;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
