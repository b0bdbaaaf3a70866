/*
 * Once the AlertDialog is on screen, puts a DetailActionClickListener built from variant 2, the
 * ImageView and the fragment's context on its positive button.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final ImageView imageView;

    public final DeviceDetailsFragment fragment;

    public DialogShowListener(AlertDialog alertDialog, ImageView imageView, DeviceDetailsFragment deviceDetailsFragment) {
        this.dialog = alertDialog;
        this.imageView = imageView;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Replaces the positive button handler so the dialog does not close automatically
        dialog.getButton(-1).setOnClickListener(new DetailActionClickListener(2, imageView, fragment.requireContext()));
    }
}
