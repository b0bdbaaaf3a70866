package app.player;

import android.view.View;

import fullscreen.FullscreenListener;

/**
 * Shared no-op listener that ignores both callbacks, so one instance serves every caller.
 */
public final class EmptyFullscreenListener implements FullscreenListener {
    public static final EmptyFullscreenListener INSTANCE = new EmptyFullscreenListener();

    @Override
    public final void onEnterFullscreen(View fullscreenView, ExitFullscreenAction exitFullscreen) {
    }

    @Override
    public final void onExitFullscreen() {
    }
}
