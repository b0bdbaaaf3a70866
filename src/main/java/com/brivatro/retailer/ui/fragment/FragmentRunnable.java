/*
 * Runnable that acts on a fragment. Variant 0 clears the commandHit flag on a
 * DeviceDetailsFragment, and any other value restores DevicesFragment's scroll state.
 */
package com.brivatro.retailer.ui.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentRunnable implements Runnable {
    // Selects which of the shared actions this runnable performs
    public final int variant;

    /**
     * Must be a DeviceDetailsFragment for variant 0 and a DevicesFragment otherwise, or run()
     * fails on the cast.
     */
    public final Fragment fragment;

    public FragmentRunnable(Fragment fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ((DeviceDetailsFragment) fragment).commandHit = false;
                return;
            default:
                DevicesFragment.restoreScrollState((DevicesFragment) fragment);
                return;
        }
    }
}
