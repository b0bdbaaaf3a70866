/*
 * Binds the activity_customer_support layout, a NestedScrollView root with title and description
 * texts, like and share icons, two video player views and a poster section with two images, into
 * final fields. inflate runs bind, which looks up eleven ids in constructor order inside a labeled
 * block and passes the found views straight to the constructor. The first id with no view ends the
 * block, and the method throws NullPointerException naming it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  /**
   * playerView and secondPlayerView are two separate player views bound from different ids. They
   * share a type, so only their constructor positions decide which is which.
   */
  @NonNull
  public final YouTubePlayerView playerView;

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final YouTubePlayerView secondPlayerView;

  @NonNull
  public final TextView titleText;

  /**
   * title and titleText are two distinct TextViews bound from the title and titleText ids, not
   * aliases of one view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout posterSection;

  @NonNull
  public final ImageView posterOld;

  @NonNull
  public final ImageView posterNew;

  /**
   * Four parameters are ImageViews, three TextViews, two LinearLayouts and two player views, so
   * most swaps within a type compile; bind's call below must follow this exact order.
   */
  public VideoPlayerBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
      @NonNull ImageView likeIcon, @NonNull ImageView shareIcon,
      @NonNull LinearLayout detailsContainer, @NonNull TextView descriptionText,
      @NonNull YouTubePlayerView playerView, @NonNull YouTubePlayerView secondPlayerView,
      @NonNull TextView title, @NonNull LinearLayout posterSection, @NonNull ImageView posterOld,
      @NonNull ImageView posterNew) {
    this.root = rootView;
    this.titleText = titleText;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.detailsContainer = detailsContainer;
    this.descriptionText = descriptionText;
    this.playerView = playerView;
    this.secondPlayerView = secondPlayerView;
    this.title = title;
    this.posterSection = posterSection;
    this.posterOld = posterOld;
    this.posterNew = posterNew;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return this.root;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the customer support layout (activity_customer_support.xml).
   */
  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break skips the constructor call and leaves id naming the
    // absent view.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }
      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }
      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // The two player views are looked up back to back; a layout with only one of them passes the
      // first check and fails at secondPlayerView.
      id = R.id.playerView;
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.secondPlayerView;
      YouTubePlayerView secondPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (secondPlayerView == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.posterSection;
      LinearLayout posterSection = ViewBindings.findChildViewById(rootView, id);
      if (posterSection == null) {
        break missingId;
      }
      // posterOld is checked before posterNew, so a layout lacking both reports posterOld.
      id = R.id.posterOld;
      ImageView posterOld = ViewBindings.findChildViewById(rootView, id);
      if (posterOld == null) {
        break missingId;
      }
      id = R.id.posterNew;
      ImageView posterNew = ViewBindings.findChildViewById(rootView, id);
      if (posterNew == null) {
        break missingId;
      }
      // The cast needs the layout root to be a NestedScrollView.
      return new VideoPlayerBinding((NestedScrollView) rootView, titleText, likeIcon, shareIcon,
          detailsContainer, descriptionText, playerView, secondPlayerView, title, posterSection,
          posterOld, posterNew);
    }
    // Example: if every view up to descriptionText is found but playerView is not, id is
    // R.id.playerView and its resource name ends the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
