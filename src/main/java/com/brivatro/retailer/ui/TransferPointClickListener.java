/*
 * Handles taps on the point transfer screen: kind 0 goes back, kind 1 loads wallets, and any other
 * kind submits the transfer.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class TransferPointClickListener implements View.OnClickListener {
    public final int kind;
    public final TransferPointActivity activity;
    public TransferPointClickListener(TransferPointActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        TransferPointActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.loadWallets();
                break;
            // The default catches kind 2 and every other value, so an unknown kind submits a
            // transfer.
            default:
                activity.submitTransfer();
        }
    }
}
