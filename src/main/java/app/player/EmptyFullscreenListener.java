/*
 * No-op fullscreen listener shared through INSTANCE: both callbacks ignore their arguments, so the
 * exit action passed in is never invoked.
 */
package app.player;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyFullscreenListener implements FullscreenListener {
    public static final EmptyFullscreenListener INSTANCE = new EmptyFullscreenListener();

    @Override
    public final void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
    }

    @Override
    public final void onExitFullscreen() {
    }
}
