/*
 * Holds a RelativeLayout root with a RecyclerView and an ImageView, all passed in by the caller;
 * getRoot returns that root, and nothing here inflates or finds views.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageRecyclerBinding implements ViewBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final RelativeLayout rootLayout;

  public ImageRecyclerBinding(@NonNull RelativeLayout rootLayout, @NonNull RecyclerView itemsRecycler,
      @NonNull ImageView emptyImage) {
    this.rootLayout = rootLayout;
    this.itemsRecycler = itemsRecycler;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
