/*
 * Dismisses the dialog it is attached to, whichever button is pressed. The kind only tells
 * instances apart: all twenty explicit cases and the default make the same dismiss call, so any
 * int, including a negative one, behaves the same way.
 */
package com.brivatro.retailer.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Callers in this document pass kind 1 for the cancel button of the main logout dialog and
     * kind 3 for the cancel button of the dashboard logout dialog.
     */
    public DialogDismissListener(int kind) {
        this.kind = kind;
    }


    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The button index i is ignored, so one listener can serve as a positive, negative or
        // neutral button alike.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
