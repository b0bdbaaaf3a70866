/*
 * Holds a ConstraintLayout root with an ImageView and a RecyclerView, all passed in by the caller,
 * and returns that root from getRoot as its ViewBinding root; nothing here inflates a layout or
 * finds a view by id.
 */
package app.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
