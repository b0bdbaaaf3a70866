/*
 * Handles a click on a paired-device entry in one of two ways, fixed by the constructor used. The
 * constructor taking the activity first sets type 0, which asks for confirmation before forgetting
 * the device; the one taking the device first sets type 1, which connects to it. The
 * confirmation's Forget button hands off to a DialogActionListener with code 1, while Cancel has
 * no listener, so it only closes the dialog.
 */
package com.brivatro.retailer.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brivatro.retailer.utils.PairedDevicesManager;

public final class DeviceActionClickListener2 implements View.OnClickListener {
    // 0 asks to forget the device, 1 connects to it
    public final int type;
    public final MainPairingActivity activity;
    public final PairedDevicesManager.PairedDevice device;

    public DeviceActionClickListener2(MainPairingActivity mainPairingActivity, PairedDevicesManager.PairedDevice pairedDevice) {
        this.type = 0;
        this.activity = mainPairingActivity;
        this.device = pairedDevice;
    }

    @Override
    public final void onClick(View view) {
        MainPairingActivity activity = this.activity;
        PairedDevicesManager.PairedDevice device = this.device;
        switch (this.type) {
            case 0:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Forget Device?");
                    builder.setMessage("Remove '" + device.getName() + "' (" + device.getIp() + ":" + device.getPort() + ") from paired devices?");
                    builder.setPositiveButton("Forget", new DialogActionListener(1, activity, device));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    return;
                }
            default:
                {
                    Log.d("port--->", String.valueOf(device.getPort()));
                    String ip = device.getIp();
                    // connectToDevice takes the port before the ip, the reverse of the order the
                    // getters are read here.
                    activity.connectToDevice(device.getPort(), ip);
                    return;
                }
        }
    }

    public DeviceActionClickListener2(PairedDevicesManager.PairedDevice pairedDevice, MainPairingActivity mainPairingActivity) {
        this.type = 1;
        this.device = pairedDevice;
        this.activity = mainPairingActivity;
    }
}
