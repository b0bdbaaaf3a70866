/*
 * Sets the title and message of a held AlertDialog to one fixed status text chosen by type: 0 to 2
 * report the search for the app, 3 to 6 package mapping, 7 device configuration, 8 to 11 the four
 * numbered setup steps, and any other value the final success summary. Running it only changes
 * text and neither shows nor dismisses the dialog; because it touches views, it must run on the
 * dialog's UI thread.
 */
package com.brivatro.retailer.ui;

import androidx.appcompat.app.AlertDialog;

public final class SetupStatusRunnable implements Runnable {
    // Selects which setup status the dialog shows
    public final int type;
    public final AlertDialog dialog;

    public SetupStatusRunnable(AlertDialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog dialog = this.dialog;
        switch (this.type) {
            // Codes within a group do not follow progress order: after 0's search, 1 is the
            // failure and 2 the success; after 3, codes 4 and 5 are failures and 6 is the success.
            case 0:
                dialog.setTitle("Wifi Configurator");
                dialog.setMessage("Finding App...");
                return;
            case 1:
                dialog.setTitle("FAILED");
                dialog.setMessage("App Not Installed");
                return;
            case 2:
                dialog.setTitle("SUCCESS");
                dialog.setMessage("App Found Successfully");
                return;
            case 3:
                dialog.setTitle("WIFI Configurator");
                dialog.setMessage("Package Mapping...");
                return;
            case 4:
                dialog.setTitle("FAILED");
                dialog.setMessage("Package Mapping Failed");
                return;
            case 5:
                dialog.setTitle("FAILED");
                dialog.setMessage("Required Configuration Key Not Found");
                return;
            case 6:
                dialog.setTitle("SUCCESS");
                dialog.setMessage("Package Mapping Success");
                return;
            case 7:
                dialog.setTitle("WIFI Configurator");
                dialog.setMessage("Configuring Device...");
                return;
            case 8:
                // The step total in these titles is fixed at 4, so adding a step means renumbering
                // codes 8 to 11 and their titles.
                dialog.setTitle("SETUP (1/4)");
                dialog.setMessage("Disabling Battery Optimization...");
                return;
            case 9:
                dialog.setTitle("SETUP (2/4)");
                dialog.setMessage("Granting Display Over Apps Permission...");
                return;
            case 10:
                dialog.setTitle("SETUP (3/4)");
                dialog.setMessage("Granting Alarm Permission...");
                return;
            case 11:
                dialog.setTitle("SETUP (4/4)");
                dialog.setMessage("Launching Application...");
                return;
            default:
                dialog.setTitle("SUCCESS");
                dialog.setMessage("\u2713 Device Setup Configured\n\u2713 Battery Optimization Disabled\n\u2713 Overlay Permission Applied\n\u2713 Alarm Permission Applied\n\nApplication Started Successfully");
                return;
        }
    }
}
