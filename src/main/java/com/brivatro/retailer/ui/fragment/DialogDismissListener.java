/*
 * Closes an AlertDialog when the attached view is clicked. One instance is made per button,
 * holding the dialog and a variant number.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    // Selects which of the shared click actions this listener performs
    public final int variant;

    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.variant = i;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches dismiss, so any variant value gives the same result.
        switch (this.variant) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
