package com.brivatro.retailer.ui;

import android.app.Dialog;

import kotlin.Result;
import com.brivatro.retailer.utils.CommonUtils;
import com.brivatro.retailer.utils.Event;

/**
 * Callback for the transfer screen's observed values. Kind fixes the value type invoke expects, so
 * each instance must be registered on the matching source.
 */
public final class TransferPointObserver implements ea.l_2 {
    public final int kind;
    public final TransferPointActivity activity;
    public TransferPointObserver(TransferPointActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    /**
     * objB is cast by kind: Event for kinds 0 and 1, Result for kind 2, Boolean otherwise. A
     * mismatched type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object objB) {
        int kind = this.kind;
        s9.h_2 unit = s9.h_2.a;
        TransferPointActivity activity = this.activity;
        switch (kind) {
            case 0:
                Event event = (Event)objB;
                int code = activity.DEFAULT_CODE;
                Result intermediate =
                        (Result)event.getContentIfNotHandled();
                // Work runs only when getContentIfNotHandled returns non-null; a null skips it.
                if (intermediate != null) {
                    Object objA = intermediate.d();
                    kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                            new TransferPointActivity$observer$2$1$1(objA, activity, null), 3);
                }
                break;
            case 1:
                Event event1 = (Event)objB;
                int code1 = activity.DEFAULT_CODE;
                Result intermediate2 =
                        (Result)event1.getContentIfNotHandled();
                if (intermediate2 != null) {
                    Object objA2 = intermediate2.d();
                    kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                            new TransferPointActivity$observer$3$1$1(objA2, activity, null), 3);
                }
                break;
            case 2:
                Result result = (Result)objB;
                int code2 = activity.DEFAULT_CODE;
                // Kind 2 receives the Result directly, with no Event wrapper, so it is processed
                // on every delivery.
                kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                        new TransferPointActivity$observer$4$1(result, activity, null), 3);
                break;
            default:
                Boolean bool = (Boolean)objB;
                int code3 = activity.DEFAULT_CODE;
                // A null Boolean would throw on unboxing. True shows the loading dialog, and false
                // dismisses CommonUtils.activeDialog if one is set.
                if (bool.booleanValue()) {
                    CommonUtils.showLoadingDialog(activity);
                } else {
                    Dialog dialog = CommonUtils.activeDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        }
        // Every kind returns the same s9.h_2.a value.
        return unit;
    }
}
