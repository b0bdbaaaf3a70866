/*
 * Filled once when the class initializes; a switch reads is[event.ordinal()] and takes its default
 * branch for a 0 entry.
 */
package app.player;

import androidx.lifecycle.Lifecycle;

// Maps lifecycle event ordinals to switch case indices
public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized from values(), so every ordinal present at runtime has a slot; events left
        // unmapped stay 0.
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            // Each store sits in its own try, so a constant missing at runtime only leaves its own
            // slot 0; for example, ON_STOP maps to 2 and ON_ANY to 7.
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_CREATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
