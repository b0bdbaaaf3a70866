/*
 * Holds one LegacyYouTubePlayerView reference, set at construction and never reassigned.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

public final class ConfigHolder {
    public final LegacyYouTubePlayerView config;

    public ConfigHolder(LegacyYouTubePlayerView config) {
        this.config = config;
    }
}
