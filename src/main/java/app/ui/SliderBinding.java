package app.ui;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.smarteist.autoimageslider.SliderView;

/**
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

  public SliderBinding(@NonNull RelativeLayout rootView, @NonNull SliderView slider,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView) {
    this.root = rootView;
    this.slider = slider;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.root;
  }
}
