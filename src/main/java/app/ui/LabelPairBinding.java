/*
 * Holds a ConstraintLayout root and two TextViews supplied ready-made by the caller; it has no
 * inflate or bind, so nothing is looked up or checked here.
 */
package app.ui;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LabelPairBinding implements ViewBinding {
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ConstraintLayout root;

  /**
   * label1 and label2 share a type, so swapped arguments compile and silently exchange the two
   * labels.
   */
  public LabelPairBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label1,
      @NonNull TextView label2) {
    this.root = rootView;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
