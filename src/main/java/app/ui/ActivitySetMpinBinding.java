/*
 * Binds the views of activity_set_mpin to final fields. bind looks up the ids from one array in a
 * loop, stops with NullPointerException at the first one absent, and then casts each found view by
 * its index into the constructor. inflate inflates the layout detached and passes the root to
 * bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * The set-MPIN screen's views (layout activity_set_mpin): heading, four one-digit boxes, the
 * continue button and the loading card.
 */
public final class ActivitySetMpinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  @NonNull
  public final EditText pin1;

  @NonNull
  public final EditText pin2;

  @NonNull
  public final EditText pin3;

  @NonNull
  public final EditText pin4;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CardView loadingView;

  /**
   * The four pin parameters share a type, so their order decides which box each field names.
   */
  public ActivitySetMpinBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeading,
      @NonNull TextView tvSubHeading, @NonNull EditText pin1, @NonNull EditText pin2,
      @NonNull EditText pin3, @NonNull EditText pin4, @NonNull Button btnContinue,
      @NonNull CardView loadingView) {
    this.rootView = rootView;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.btnContinue = btnContinue;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetMpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_set_mpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing from the layout aborts with its resource name.
   */
  @NonNull
  public static ActivitySetMpinBinding bind(@NonNull View rootView) {
    // The order of this array fixes the indexes used below: pin1 is views[2] and loadingView is
    // views[7]. Inserting an id therefore shifts every later cast.
    int[] ids = {R.id.tvHeading, R.id.tvSubHeading, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
        R.id.btnContinue, R.id.loadingView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing view throws at once, before any later ids are looked up.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast throws ClassCastException if the view at that id has another class, such as a
    // plain TextView at pin1, since views holds plain View references.
    return new ActivitySetMpinBinding((LinearLayout) rootView, (TextView) views[0],
        (TextView) views[1], (EditText) views[2], (EditText) views[3], (EditText) views[4],
        (EditText) views[5], (Button) views[6], (CardView) views[7]);
  }
}
