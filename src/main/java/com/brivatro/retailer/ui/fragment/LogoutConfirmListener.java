/*
 * Dialog button handler for HomeFragment. Variant 0 passes the chosen item index to
 * HomeFragment.applyLanguage. Any other value logs the user out and opens the login screen.
 */
package com.brivatro.retailer.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brivatro.retailer.ui.LoginActivity;
import com.brivatro.retailer.utils.UserPrefs;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    // Selects which of the shared dialog actions this listener performs
    public final int variant;

    public final HomeFragment fragment;

    public LogoutConfirmListener(HomeFragment homeFragment, int i) {
        this.variant = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                HomeFragment.applyLanguage(this.fragment, i);
                return;
            default:
                dialogInterface.dismiss();
                // The saved logged-in flag, MPIN state and access token are reset first, so they
                // are already cleared by the time LoginActivity is launched.
                UserPrefs userPrefs = UserPrefs.instance;
                userPrefs.setLoggedIn(false);
                userPrefs.setMpinSetState(false);
                userPrefs.setUSER_ACCESS_TOKEN("");
                HomeFragment homeFragment = this.fragment;
                FragmentActivity requireActivity = homeFragment.requireActivity();
                Intent intent = new Intent(homeFragment.requireActivity(), LoginActivity.class);
                requireActivity.startActivity(intent);
                // Finishing the hosting activity removes it from the back stack, so Back from the
                // login screen does not return to it.
                homeFragment.requireActivity().finish();
                return;
        }
    }
}
