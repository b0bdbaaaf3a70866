/*
 * Reacts to a position passed to b in one of two ways, chosen by type: it stores the position on a
 * MainActivity, or restyles the children of a CircleIndicator so the new child gets one background
 * and the previously stored child the other. target is cast to the class that type calls for, so a
 * mismatched pair throws ClassCastException on the first call.
 */
package com.brivatro.retailer.ui;

import android.view.KeyEvent;
import android.view.View;

import me.relex.circleindicator.CircleIndicator;

public final class CircleIndicatorPageListener implements h2.d_2 {
    // 0 tracks the page on MainActivity, anything else drives a CircleIndicator
    public final int type;
    public final KeyEvent.Callback target;

    public CircleIndicatorPageListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void a(int i) {
        // No action for this event
    }

    @Override
    public final void b(int i) {
        switch (this.type) {
            case 0:
                ((MainActivity) this.target).currentPage = i;
                return;
            default:
                {
                    CircleIndicator indicator = (CircleIndicator) this.target;
                    // Nothing changes when the adapter is missing or empty, or when the position
                    // equals the stored one, e.g. 2 arriving while 2 is stored.
                    if (indicator.u.getAdapter() != null && indicator.u.getAdapter().getCount() > 0 && indicator.t != i) {
                        // Whatever is still running on q and p is ended and cancelled before
                        // either is given a new target.
                        if (indicator.q.isRunning()) {
                            indicator.q.end();
                            indicator.q.cancel();
                        }
                        if (indicator.p.isRunning()) {
                            indicator.p.end();
                            indicator.p.cancel();
                        }
                        int lastPosition = indicator.t;
                        // A negative stored position, or no child at it, skips only the old child;
                        // the new one is still restyled.
                        if (lastPosition >= 0) {
                            View previousChild = indicator.getChildAt(lastPosition);
                            if (previousChild != null) {
                                previousChild.setBackgroundResource(indicator.o);
                                indicator.q.setTarget(previousChild);
                                indicator.q.start();
                            }
                        }
                        View selectedChild = indicator.getChildAt(i);
                        if (selectedChild != null) {
                            selectedChild.setBackgroundResource(indicator.n);
                            indicator.p.setTarget(selectedChild);
                            indicator.p.start();
                        }
                        // The position is stored last, so the next call compares against this
                        // child and restyles it as the old one.
                        indicator.t = i;
                    }
                    return;
                }
        }
    }

    @Override
    public final void c(int i, float f) {
        // No action for this event
    }
}
