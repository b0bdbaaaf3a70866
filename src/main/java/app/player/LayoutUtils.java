/*
 * Supplies new FrameLayout params whose width and height are both -1, the Android value of
 * MATCH_PARENT.
 */
package app.player;

import android.widget.FrameLayout;

public abstract class LayoutUtils {
    public static final FrameLayout.LayoutParams getMatchParentLayoutParams() {
        return getMatchParent();
    }

    private static final FrameLayout.LayoutParams getMatchParent() {
        return new FrameLayout.LayoutParams(-1, -1);
    }
}
