/*
 * Dispatches taps on the multi-service dashboard by kind. Most kinds start another screen, often
 * with a string "type" extra, or show a fixed alert. Kind 2 asks the user to confirm logout. Kind
 * 3 builds a contact dialog from the activity's userName, whose call and WhatsApp buttons go to
 * ContactOptionsClickListener with that same dialog.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivatro.retailer.utils.CommonUtils;
import com.qnextechnologies.retailer.R;

import java.util.List;

import kotlin.text.StringsKt;

public final class MultiDashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiDashboardActivity activity;
    public MultiDashboardClickListener(MultiDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MultiDashboardActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The type extra is passed as a string: "5" here, "9" for kind 1 and "6" for kind
                // 8.
                activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("type", "5"));
                break;
            case 1:
                activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("type", "9"));
                break;
            case 2:
                // The dialog is not cancelable, so only a button closes it. OK goes to
                // ConfirmDialogClickListener kind 2, and Cancel goes to DialogDismissListener,
                // which only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = activity.getString(R.string.logout_);
                builder.setTitle(title);
                builder.setMessage(activity.getString(R.string.are_you_sure_want_to_logout));
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getString(R.string.ok), new ConfirmDialogClickListener(activity, 2));
                builder.setNegativeButton(activity.getString(R.string.cancel), new DialogDismissListener(3));
                builder.create().show();
                break;
            case 3:
                String userName = activity.userName;
                // A null or empty userName shows nothing. Otherwise its first comma-separated part
                // becomes the number that is dialed or sent to WhatsApp.
                if (userName != null && userName.length() != 0) {
                    String str = activity.userName;
                    List<String> strList =
                            null;
                    if (str != null) {
                        char[] delimiter = new char[1];
                        delimiter[0] = '\"';
                        // The name is trimmed of double quotes, then split on commas. If either
                        // returns null, strList stays null and no dialog appears.
                        String strL = StringsKt.trim(str, delimiter);
                        if (strL != null) {
                            String[] stringArray = new String[1];
                            stringArray[0] = ",";
                            strList = StringsKt.split(strL, stringArray, false, 0);
                        }
                    }
                    // For a quoted userName of "9876543210,9123456789", the trim and split give
                    // two parts, and only "9876543210" is shown and used.
                    if (strList != null && !strList.isEmpty()) {
                        String str2 = (String) strList.get(0);
                        // Falling back to an empty string keeps setText and both listeners from
                        // receiving null.
                        if (str2 == null) {
                            str2 = "";
                        }
                        Dialog dialog = new Dialog(activity);
                        // The window feature is requested before setContentView, because Android
                        // rejects such a request once the content is set.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_contact_options);
                        TextView textView = (TextView)dialog.findViewById(R.id.tvNumber);
                        LinearLayout linearLayout = dialog.findViewById(R.id.btnCall);
                        LinearLayout linearLayout2 = dialog.findViewById(R.id.btnWhatsapp);
                        LinearLayout linearLayout3 = dialog.findViewById(R.id.btnCancel);
                        textView.setText(str2);
                        // Both action buttons share this dialog and number. Kind 0 dials and kind
                        // 1 opens WhatsApp, and each dismisses the dialog after its action.
                        linearLayout.setOnClickListener(new ContactOptionsClickListener(str2, activity, dialog, 0));
                        linearLayout2.setOnClickListener(new ContactOptionsClickListener(str2, activity, dialog, 1));
                        linearLayout3.setOnClickListener(new DismissClickListener(dialog, 1));
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // Color 0 is fully transparent, so only the layout's own background is
                            // drawn.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                    }
                }
                break;
            case 4:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, InsuranceListActivity.class).putExtra("type", "6"));
                break;
            case 6:
                // Kinds 6 and 7 show the same alert with fixed text and start nothing.
                CommonUtils.INSTANCE.showErrorDialog(activity, activity.getString(R.string.alert), "This feature is coming soon !!");
                break;
            case 7:
                CommonUtils.INSTANCE.showErrorDialog(activity, activity.getString(R.string.alert), "This feature is coming soon !!");
                break;
            case 8:
                activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("type", "6"));
                break;
            // The default covers kind 9 and every value outside 0 to 8.
            default:
                activity.startActivity(new Intent(activity, B2BActivity.class).putExtra("type", "6"));
        }
    }
}
