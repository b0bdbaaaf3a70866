package app.player;

/**
 * Holds one player view reference fixed at construction, and nothing here rejects null.
 */
public final class ConfigHolder {
    public final YouTubePlayerView2 config;

    public ConfigHolder(YouTubePlayerView2 config) {
        this.config = config;
    }
}
