/*
 * Dispatches a click to one of eleven actions chosen by type, casting target to the class that
 * action expects; a wrong class throws ClassCastException when clicked. Types 0, 1, 3, 5, 6 and 8
 * go back through onBackPressed, 2 finishes the activity, 4 dismisses a dialog, 7 and 9 call into
 * the registration and PIN screens, and every other value, negatives included, opens this app's
 * store listing from the splash screen.
 */
package com.brivatro.retailer.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

public final class ClickListener2 implements View.OnClickListener {
    // Selects the screen this listener belongs to; target is cast accordingly
    public final int type;
    public final Object target;

    public ClickListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // Each case returns, so no case falls through into the next one.
        switch (this.type) {
            case 0:
                {
                    ComponentActivity activity = (AppLockActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 1:
                {
                    ComponentActivity activity = (B2BActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 2:
                {
                    // Unlike the other back actions, this case ends the activity directly with
                    // finish instead of going through onBackPressed.
                    Activity activity = (CustomerSupportActivity) target;
                    activity.finish();
                    return;
                }
            case 3:
                {
                    ComponentActivity activity = (InsuranceListActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 4:
                {
                    // target must be an AlertDialog, dismissed as an AppCompatDialog.
                    androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 5:
                {
                    ComponentActivity activity = (PayLoanActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 6:
                {
                    ComponentActivity activity = (RecentActivationActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 7:
                RegistrationActivity.fetchCountryCodeIfConnected((RegistrationActivity) target);
                return;
            case 8:
                {
                    ComponentActivity activity = (SaleSummaryActivity) target;
                    activity.onBackPressed();
                    return;
                }
            case 9:
                ((SetMpinActivity) target).submitPin();
                return;
            default:
                {
                    SplashScreenActivity activity = (SplashScreenActivity) target;
                    try {
                        // Prefer the Play Store app, fall back to the web listing
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The market link is bound to the Play Store package, so resolveActivity
                        // finds a handler only if that app is present; a null result selects the
                        // https listing instead.
                        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                        intent.setPackage("com.android.vending");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            // The web listing uses the same package name, so both links point at
                            // this app's own store entry.
                            Intent webIntent = new Intent("android.intent.action.VIEW");
                            webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()));
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(webIntent);
                        }
                    } catch (Exception e) {
                        // Any exception while opening either listing, such as no activity for the
                        // https link, is logged and shown as a toast, and the splash screen
                        // carries on through continueWithoutUpdate.
                        e.printStackTrace();
                        Toast.makeText(activity, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
                        activity.continueWithoutUpdate();
                    }
                    return;
                }
        }
    }
}
