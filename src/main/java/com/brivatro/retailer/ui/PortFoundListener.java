/*
 * Callback that receives a port number, shows a toast such as Port found: 5555 - Connecting...,
 * and then calls connectToFoundPort with the stored ip, the stored port, the stored dialog and the
 * found port. The stored port and the found port are separate arguments, so both reach the
 * activity.
 */
package com.brivatro.retailer.ui;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PortFoundListener implements Function1<Integer, Unit> {
    public final MainPairingActivity activity;
    public final String $ipAddress;
    public final int $port;
    public final AlertDialog $dialog;

    public PortFoundListener(MainPairingActivity mainPairingActivity, String str, int i, AlertDialog dialog) {
        this.activity = mainPairingActivity;
        this.$ipAddress = str;
        this.$port = i;
        this.$dialog = dialog;
    }

    @Override
    public final Unit invoke(Integer obj) {
        int intValue = (Integer) obj;
        String message = "Port found: " + intValue + " - Connecting...";
        MainPairingActivity activity = this.activity;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.connectToFoundPort(this.$ipAddress, this.$port, this.$dialog, intValue);
        return Unit.INSTANCE;
    }
}
