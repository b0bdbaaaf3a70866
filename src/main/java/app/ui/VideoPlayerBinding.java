package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds a video screen's views, including two YouTubePlayerView fields, under a NestedScrollView
 * root.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final YouTubePlayerView playerView;

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final YouTubePlayerView secondPlayerView;

  @NonNull
  public final TextView titleText;

  /**
   * playerView and secondPlayerView are passed last, in that order. They share a type, so a swap
   * compiles silently. The rest of the views are stored by reference only, like these.
   */
  public VideoPlayerBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
      @NonNull ImageView likeIcon, @NonNull ImageView shareIcon,
      @NonNull LinearLayout detailsContainer, @NonNull TextView descriptionText,
      @NonNull YouTubePlayerView playerView, @NonNull YouTubePlayerView secondPlayerView) {
    this.root = rootView;
    this.titleText = titleText;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.detailsContainer = detailsContainer;
    this.descriptionText = descriptionText;
    this.playerView = playerView;
    this.secondPlayerView = secondPlayerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return this.root;
  }
}
