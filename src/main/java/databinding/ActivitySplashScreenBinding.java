/*
 * Binds the splash layout's two child views to typed fields, either after inflating
 * R.layout.activity_splash_screen or from an existing root. bind uses nested null checks instead
 * of a labeled block. It returns a binding when both views exist, and otherwise throws a
 * NullPointerException naming the missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * The splash screen's views (layout activity_splash_screen): the animated logo and the
 * "powered by" line.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView tvPoweredBy;

  public ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull TextView tvPoweredBy) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.tvPoweredBy = tvPoweredBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root rather than the parent.
    // The attach happens by hand only when requested.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing from the layout aborts with its resource name.
   */
  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. If logoImage is absent, tvPoweredBy is never searched
    // and the error names logoImage.
    int id = R.id.logoImage;
    ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
    if (logoImage != null) {
      id = R.id.tvPoweredBy;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy != null) {
        // The root must be a ConstraintLayout, or this cast throws.
        return new ActivitySplashScreenBinding((ConstraintLayout) rootView, logoImage, tvPoweredBy);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
