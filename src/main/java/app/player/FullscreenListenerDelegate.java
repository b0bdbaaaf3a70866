/*
 * Fans fullscreen enter and exit events out to every listener in the player view's list a, in list
 * order. It fails fast with IllegalStateException when that list is empty.
 */
package app.player;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import fullscreen.FullscreenListener;

import java.util.ArrayList;

public final class FullscreenListenerDelegate implements FullscreenListener {
    public final YouTubePlayerView playerView;

    public FullscreenListenerDelegate(YouTubePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onEnterFullscreen(View fullscreenView, ExitFullscreenAction exitFullscreen) {
        ArrayList listeners = this.playerView.a;
        if (listeners.isEmpty()) {
            throw new IllegalStateException("To enter fullscreen you need to first register a FullscreenListener.");
        }
        // Size is read once before the loop, so a listener added during dispatch is skipped for
        // this event. A listener removed during dispatch can make get throw
        // IndexOutOfBoundsException.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((FullscreenListener) listeners.get(i)).onEnterFullscreen(fullscreenView, exitFullscreen);
        }
    }

    @Override
    public final void onExitFullscreen() {
        ArrayList listeners = this.playerView.a;
        if (listeners.isEmpty()) {
            throw new IllegalStateException("To enter fullscreen you need to first register a FullscreenListener.");
        }
        // Same fixed-size loop as entering, with the same empty-list check.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((FullscreenListener) listeners.get(i)).onExitFullscreen();
        }
    }
}
