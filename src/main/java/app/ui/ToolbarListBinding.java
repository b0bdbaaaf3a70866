/*
 * Binds a ConstraintLayout screen holding a MaterialButton, a RecyclerView, a MaterialToolbar and
 * a title TextView, either by inflating toolbar_list or by wrapping an existing root. bind checks
 * the four ids in order through nested ifs, so the first missing one falls through to a
 * NullPointerException with its resource name. The title is exposed under two field names that
 * refer to one TextView.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  /** The title under the name AppSelectionCountUpdater reads. */
  @NonNull
  public final TextView tvTitle;

  /**
   * button is itself a TextView subclass, so passing it in title's place would compile; the other
   * parameters have unrelated types, so the compiler catches those mix-ups.
   */
  public ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView title) {
    this.root = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.title = title;
    // tvTitle and title are the same object, so text set through one shows through the other.
    this.tvTitle = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(com.qnextechnologies.retailer.R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing from the layout aborts with its resource name.
   */
  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // id is updated just before each lookup, so the fall-through to the throw reports the lookup
    // that failed.
    int id = com.qnextechnologies.retailer.R.id.button;
    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
      id = com.qnextechnologies.retailer.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = com.qnextechnologies.retailer.R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          id = com.qnextechnologies.retailer.R.id.title;
          TextView title = ViewBindings.findChildViewById(rootView, id);
          if (title != null) {
            // The cast assumes the layout root is a ConstraintLayout.
            return new ToolbarListBinding((ConstraintLayout) rootView, button, recyclerView,
                toolbar, title);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
