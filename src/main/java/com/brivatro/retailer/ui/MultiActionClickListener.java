/*
 * Runs one of three click actions chosen by type, reading first and second as the objects that
 * action needs: an AgreementActivity and a DeviceItem for 0, an AppLockActivity and a String for
 * 1, and a Dialog and a DirectMandateActivity for any other value.
 */
package com.brivatro.retailer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.brivatro.retailer.data.model.DeviceItem;

public final class MultiActionClickListener implements View.OnClickListener {
    // Selects the screen action; the two objects are interpreted accordingly
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            case 0:
                {
                    AgreementActivity activity = (AgreementActivity) first;
                    DeviceItem item = (DeviceItem) second;
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setMessage("Loading images...");
                    // The user cannot cancel the progress dialog, which is handed to
                    // generatePdfTask together with the activity and the item.
                    dialog.setCancelable(false);
                    dialog.show();
                    // The coroutine runs on the main dispatcher in a freshly created scope that
                    // has its own job, so it is not bound to the activity's lifecycle.
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> AgreementPdfJobsKt.generatePdfTask(scope, activity, item, dialog, continuation));
                    return;
                }
            case 1:
                AppLockActivity.onBlockDialogAction((AppLockActivity) first, (String) second);
                return;
            default:
                {
                    Dialog dialog = (Dialog) first;
                    Activity activity = (DirectMandateActivity) second;
                    // A null dialog is skipped, but the activity is finished either way.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.finish();
                    return;
                }
        }
    }
}
