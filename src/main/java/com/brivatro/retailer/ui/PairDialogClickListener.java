/*
 * Reacts to a click for a stored ip and port in one of two ways, fixed by the constructor used.
 * The constructor taking the port first sets type 0, which connects at once; the one taking the
 * activity first sets type 1, which opens a dialog asking for a pairing code and a device name.
 * The Pair button passes both input fields, the activity, the ip and the port to a
 * PairingClickListener, while Cancel has no listener.
 */
package com.brivatro.retailer.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.qnextechnologies.retailer.R;

public final class PairDialogClickListener implements View.OnClickListener {
    // 0 connects directly, 1 shows the pairing code dialog
    public final int type;
    public final int port;
    public final MainPairingActivity activity;
    public final String ipAddress;

    public PairDialogClickListener(int i, MainPairingActivity mainPairingActivity, String str) {
        this.type = 0;
        this.port = i;
        this.activity = mainPairingActivity;
        this.ipAddress = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    int port = this.port;
                    Log.d("port--->", String.valueOf(port));
                    this.activity.connectToDevice(port, this.ipAddress);
                    return;
                }
            default:
                {
                    MainPairingActivity activity = this.activity;
                    // The layout is inflated with a null parent because the AlertDialog supplies
                    // the container through setView.
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_pairing_input, null);
                    EditText pairingCodeInput = (EditText) dialogView.findViewById(R.id.et_pairing_code);
                    EditText deviceNameInput = (EditText) dialogView.findViewById(R.id.et_device_name);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String ipAddress = this.ipAddress;
                    int port = this.port;
                    String title = "\ud83d\udd10 Pair with " + ipAddress + ":" + port;
                    builder.setTitle(title);
                    builder.setView(dialogView);
                    // The EditText views themselves are passed, not their current text, so the
                    // text is read by the PairingClickListener.
                    builder.setPositiveButton("Pair", new PairingClickListener(pairingCodeInput, deviceNameInput, activity, ipAddress, port));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    return;
                }
        }
    }

    public PairDialogClickListener(MainPairingActivity mainPairingActivity, String str, int i) {
        this.type = 1;
        this.activity = mainPairingActivity;
        this.ipAddress = str;
        this.port = i;
    }
}
