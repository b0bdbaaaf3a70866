/*
 * Handles contact buttons tied to a HomeFragment and a Dialog. Variant 0 opens the dialer
 * prefilled with the stored phone number, and any other variant opens a WhatsApp chat for it. The
 * fragment starts the activity and, if that fails, shows a toast. Both paths then close the
 * dialog.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qnextechnologies.retailer.R;

public final class ContactActionListener implements View.OnClickListener {
    // 0 dials the number, any other value opens a WhatsApp chat
    public final int variant;

    public final Dialog dialog;
    public final String phone;

    public final HomeFragment fragment;

    public ContactActionListener(String str, HomeFragment homeFragment, Dialog dialog, int i) {
        this.variant = i;
        this.phone = str;
        this.fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment;
        int i = this.variant;
        String number;
        Intent intent;
        Dialog dialog;
        switch (i) {
            case 0:
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed here.
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + this.phone));
                this.fragment.startActivity(dialIntent);
                this.dialog.dismiss();
                return;
            default:
                fragment = this.fragment;
                number = phone;
                // Bring the number into international form for the wa.me link
                if (number.startsWith("+")) {
                    number = number.replace("+", "");
                } else if (number.length() == 10 || !number.startsWith("91")) {
                    number = "91".concat(number);
                }
                number = "https://wa.me/" + number;
                intent = new Intent("android.intent.action.VIEW", Uri.parse(number));
                // Limiting the intent to the WhatsApp package makes startActivity throw when that
                // app is absent, and the catch turns this into a short toast.
                intent.setPackage("com.whatsapp");
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
                dialog = this.dialog;
                dialog.dismiss();
                return;
        }
    }
}
