package com.brivatro.retailer.ui;

import android.widget.Toast;

/**
 * The port found is passed on together with the port this listener was built with.
 */
public final class PortFoundListener implements ea.l_2 {
    public final MainPairingActivity activity;
    public final String $ipAddress;
    public final int $port;
    public final i.e_2 $dialog;

    public PortFoundListener(MainPairingActivity mainPairingActivity, String str, int i, i.e_2 dialog) {
        this.activity = mainPairingActivity;
        this.$ipAddress = str;
        this.$port = i;
        this.$dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer, or unboxing throws.
        int intValue = (Integer) obj;
        String message = "Port found: " + intValue + " - Connecting...";
        MainPairingActivity activity = this.activity;
        Toast.makeText(activity, message, 0).show();
        kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                new MainPairingActivity$connectToDevice$1$1(activity, this.$ipAddress, this.$port, this.$dialog, intValue, null), 3);
        return s9.h_2.a;
    }
}
