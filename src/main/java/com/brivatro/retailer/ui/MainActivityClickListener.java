/*
 * Routes taps on the main screen by kind. The actions are mode switches through static
 * MainActivity methods, a logout confirmation, an MPIN-required toast, the FAB menu, closing the
 * screen and opening DirectMandateActivity.
 */
package com.brivatro.retailer.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qnextechnologies.retailer.R;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                MainActivity.setModeFour(activity);
                break;
            case 1:
                // The confirmation is not cancelable, so back presses and outside touches leave it
                // open. OK hands over to MainLogoutClickListener kind 0, and Cancel uses
                // DialogDismissListener, which only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle((CharSequence)activity.getString(R.string.logout_));
                builder.setMessage((CharSequence)activity.getString(R.string.are_you_sure_want_to_logout));
                builder.setCancelable(false);
                builder.setPositiveButton((CharSequence)activity.getString(R.string.ok), new MainLogoutClickListener(activity, 0));
                builder.setNegativeButton((CharSequence)activity.getString(R.string.cancel), new DialogDismissListener(1));
                builder.create().show();
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.mpin_is_required_to_proceed), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                MainActivity.openFabMenu(activity);
                break;
            case 4:
                // Kind 4 finishes the activity straight away, with no confirmation step like kind
                // 1 has.
                activity.finish();
                break;
            case 5:
                activity.startActivity(new Intent(activity, DirectMandateActivity.class));
                break;
            case 6:
                MainActivity.setModeThree(activity);
                break;
            case 7:
                MainActivity.setModeOne(activity);
                break;
            // The default serves kind 8 and any value outside 0 to 7, so an unexpected kind
            // switches to mode two.
            default:
                MainActivity.setModeTwo(activity);
        }
    }
}
