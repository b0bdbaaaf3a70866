/*
 * Reacts to a tap on a contact dialog button for one phone number: kind 0 opens the dialer with
 * the number filled in, and any other kind opens a WhatsApp chat link for it. Each path then
 * dismisses the dialog it was given, so one instance is made per button, all sharing the same
 * dialog.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.qnextechnologies.retailer.R;

public final class ContactOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final String phone;
    public final MultiDashboardActivity activity;
    public final Dialog dialog;
    public ContactOptionsClickListener(String str, MultiDashboardActivity multiDashboardActivity, Dialog dialog, int kind) {
        this.kind = kind;
        this.phone = str;
        this.activity = multiDashboardActivity;
        this.dialog = dialog;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        String phone = this.phone;
        switch (kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            default:
                // Every plus sign is removed. Otherwise 91 is prefixed when the value has ten
                // characters or does not start with 91, so "9876543210" and "+919876543210" both
                // end as "919876543210".
                if (phone.startsWith("+")) {
                    phone = phone.replace("+", "");
                } else if (phone.length() == 10 || !phone.startsWith("91")) {
                    phone = "91".concat(phone);
                }
                String str = "https://wa.me/" + phone;
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // Pinning the WhatsApp package makes startActivity throw when that app is absent,
                // and the catch turns this into a toast.
                intent2.setPackage("com.whatsapp");
                try {
                    activity.startActivity(intent2);
                } catch (Exception unused) {
                    Toast.makeText(activity, activity.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                break;
        }
    }
}
