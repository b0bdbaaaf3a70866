/*
 * Closes a Material bottom sheet when the view this listener is attached to is clicked. Each
 * instance holds the dialog and a variant number.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {
    // Selects which of the shared click actions this listener performs
    public final int variant;

    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog eVar, int i) {
        this.variant = i;
        this.bottomSheetDialog = eVar;
    }

    @Override
    public final void onClick(View view) {
        // Every variant value dismisses the dialog, so the number passed in does not change the
        // result.
        switch (this.variant) {
            case 0:
                bottomSheetDialog.dismiss();
                return;
            default:
                bottomSheetDialog.dismiss();
                return;
        }
    }
}
