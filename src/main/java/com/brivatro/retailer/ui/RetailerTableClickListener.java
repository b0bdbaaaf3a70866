/*
 * Routes a click on RetailerTableActivity by type: 0 goes back, 1 opens RetailerFormActivity, and
 * any other value shows the key_popup layout in a dialog.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.qnextechnologies.retailer.R;

public final class RetailerTableClickListener implements View.OnClickListener {
    // Selects which table screen button this listener handles
    public final int type;
    public final RetailerTableActivity activity;

    public RetailerTableClickListener(RetailerTableActivity retailerTableActivity, int i) {
        this.type = i;
        this.activity = retailerTableActivity;
    }

    @Override
    public final void onClick(View view) {
        RetailerTableActivity activity = this.activity;
        switch (this.type) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.startActivity(new Intent(activity, RetailerFormActivity.class));
                return;
            default:
                {
                    View popupView = LayoutInflater.from(activity).inflate(R.layout.key_popup, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(popupView);
                    // Being cancelable lets the back key close the popup; no buttons are set on
                    // the builder.
                    builder.setCancelable(true);
                    Dialog dialog = builder.create();
                    // getWindow can return null, so the transparent background is applied only
                    // when a window exists; it lets the layout's own background show in place of
                    // the default dialog background.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.show();
                    return;
                }
        }
    }
}
