/*
 * Callback for values observed on the point transfer screen, where the kind decides what the
 * argument must be. Kinds 0 and 1 unwrap an Event holding a Result for the retailer list or the
 * transfer outcome. Kind 2 takes a wallets Result directly, and any other kind takes a Boolean
 * loading flag.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.brivatro.retailer.utils.CommonUtils;
import com.brivatro.retailer.utils.Event;

public final class TransferPointObserver implements Function1<Object, Unit> {
    public final int kind;
    public final TransferPointActivity activity;
    public TransferPointObserver(TransferPointActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Unit invoke(Object objB) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TransferPointActivity activity = this.activity;
        switch (kind) {
            case 0:
                Event event = (Event)objB;
                Result intermediate =
                        (Result)event.getContentIfNotHandled();
                // When getContentIfNotHandled gives null, the call is skipped and the screen is
                // not updated from that event.
                if (intermediate != null) {
                    activity.showRetailerList(intermediate);
                }
                break;
            case 1:
                Event event1 = (Event)objB;
                Result intermediate2 =
                        (Result)event1.getContentIfNotHandled();
                if (intermediate2 != null) {
                    activity.showTransferResult(intermediate2);
                }
                break;
            case 2:
                Result result = (Result)objB;
                activity.showWallets(result);
                break;
            default:
                // The cast and unboxing assume the right type: a non-Boolean argument throws
                // ClassCastException, and a null one throws NullPointerException.
                Boolean bool = (Boolean)objB;
                if (bool.booleanValue()) {
                    CommonUtils.INSTANCE.showLoadingDialog(activity);
                } else {
                    // False closes the dialog that CommonUtils reports as active, if there is one.
                    Dialog dialog = CommonUtils.INSTANCE.getActiveDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        }
        // Every kind returns Unit.
        return unit;
    }
}
