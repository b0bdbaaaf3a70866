/*
 * Binds the slider, container, recyclerView and ivBack ids under a RelativeLayout root into final
 * fields, either after inflating activity_b2_bactivity or over a root that is already inflated.
 * inflate delegates to bind, which tries the ids in that order inside a labeled block. A failed
 * lookup breaks out with id still set to that view and throws NullPointerException naming it. A
 * binding holds only references to the views it was given or found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * The B2B catalogue's binding.
 * root and container are both RelativeLayout. The constructor takes rootView first, then slider,
 * then container, so a swap between the two compiles silently.
 */
public final class SliderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SliderView slider;

  @NonNull
  public final ImageView ivBack;

  public SliderBinding(@NonNull RelativeLayout rootView, @NonNull SliderView slider,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView,
      @NonNull ImageView ivBack) {
    this.root = rootView;
    this.slider = slider;
    this.container = container;
    this.recyclerView = recyclerView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params only; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_b2_bactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the B2B catalogue layout (activity_b2_bactivity.xml).
   */
  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, so every path either builds the binding or
    // throws.
    missingId: {
      // slider is tried before container, so a layout missing both reports slider.
      id = R.id.slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // The cast needs a RelativeLayout root. container is also a RelativeLayout, but it is a
      // separate view found by id, not the root.
      return new SliderBinding((RelativeLayout) rootView, slider, container, recyclerView, ivBack);
    }
    // Example: with slider and container present but no recyclerView, id is R.id.recyclerView and
    // its resource name ends the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
