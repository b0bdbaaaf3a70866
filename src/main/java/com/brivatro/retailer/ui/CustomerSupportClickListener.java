/*
 * Dispatches taps on the support screen by kind. Kinds 0 and 1 pass the stored string to
 * CustomerSupportActivity.openYoutubeVideo, kind 2 opens the dialer with it, and any other kind
 * opens a WhatsApp chat link built from it. Each failure path shown ends in a toast.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.qnextechnologies.retailer.R;

public final class CustomerSupportClickListener implements View.OnClickListener {
    public final int kind;
    public final String phone;
    public final CustomerSupportActivity activity;
    public CustomerSupportClickListener(String str, CustomerSupportActivity customerSupportActivity, int kind) {
        this.kind = kind;
        this.phone = str;
        this.activity = customerSupportActivity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        String phone = this.phone;
        switch (kind) {
            case 0:
                // Null and empty strings both fall to the error toast, so openYoutubeVideo only
                // receives non-empty text.
                if (phone != null && phone.length() != 0) {
                    CustomerSupportActivity.openYoutubeVideo(activity, phone);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (phone != null && phone.length() != 0) {
                    CustomerSupportActivity.openYoutubeVideo(activity, phone);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                // Unlike the dashboard contact dialog, a failure to start the dialer here is
                // caught and shown as a toast.
                try {
                    activity.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(activity, activity.getString(R.string.unable_to_make_call), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // The value is trimmed, then the same "+" and "91" rules as the
                // dashboard contact dialog, so both screens build the link the same way.
                String string = phone.trim();
                if (string.startsWith("+")) {
                    string = string.replace("+", "");
                } else if (string.length() == 10 || !string.startsWith("91")) {
                    string = "91".concat(string);
                }
                String str = "https://wa.me/" + string;
                try {
                    // The intent is built inside the try, so a failure while parsing the link or
                    // starting WhatsApp gives the same toast.
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent2.setPackage("com.whatsapp");
                    activity.startActivity(intent2);
                } catch (Exception unused2) {
                    Toast.makeText(activity, activity.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
