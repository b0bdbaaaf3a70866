/*
 * Precomputes a table from LazyThreadSafetyMode ordinals to the numbers 1 to 3, so a switch over
 * the enum can index this array.
 */
package lazyinit;

import kotlin.LazyThreadSafetyMode;

public abstract class LazyModeMap {
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode;

    // Maps each LazyThreadSafetyMode ordinal to its switch case number.
    static {
        int[] modes = new int[LazyThreadSafetyMode.values().length];
        // Each store has its own try, so a constant missing at run time raises NoSuchFieldError,
        // is skipped and leaves its slot at 0, which matches no case.
        try {
            modes[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[LazyThreadSafetyMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$LazyThreadSafetyMode = modes;
    }
}
