/*
 * Binds the seven views of activity_qr_update to final fields: a title, an image preview, a
 * progress bar, select and upload buttons, a UPI id input and its update button. inflate hands the
 * detached root to bind, which looks up the ids in declaration order and throws, naming the first
 * missing one. The constructor itself checks nothing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_qr_update.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class ActivityQrUpdateBinding implements ViewBinding {
  /**
   * Public and final, so callers can read the root directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ContentLoadingProgressBar loader;

  @NonNull
  public final Button selectImageButton;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final EditText etUpId;

  @NonNull
  public final Button btnUpdateUpi;

  /**
   * The three Button parameters share a type. Their order must match bind's lookups, or buttons
   * get swapped without any error.
   */
  public ActivityQrUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull ImageView imagePreview, @NonNull ContentLoadingProgressBar loader, @NonNull Button selectImageButton, @NonNull Button uploadButton, @NonNull EditText etUpId, @NonNull Button btnUpdateUpi) {
    this.root = rootView;
    this.titleTextView = titleTextView;
    this.imagePreview = imagePreview;
    this.loader = loader;
    this.selectImageButton = selectImageButton;
    this.uploadButton = uploadButton;
    this.etUpId = etUpId;
    this.btnUpdateUpi = btnUpdateUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityQrUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and parent only supplies layout parameters. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_qr_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrUpdateBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the missing view's id for the
    // message.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }
      id = R.id.loader;
      // A view of a different class at this id throws ClassCastException at this assignment
      // instead of breaking out.
      ContentLoadingProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.selectImageButton;
      Button selectImageButton = ViewBindings.findChildViewById(rootView, id);
      if (selectImageButton == null) {
        break missingId;
      }
      id = R.id.uploadButton;
      Button uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }
      id = R.id.etUpId;
      EditText etUpId = ViewBindings.findChildViewById(rootView, id);
      if (etUpId == null) {
        break missingId;
      }
      id = R.id.btnUpdateUpi;
      Button btnUpdateUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateUpi == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityQrUpdateBinding((LinearLayout) rootView, titleTextView, imagePreview, loader, selectImageButton, uploadButton, etUpId, btnUpdateUpi);
    }
    // The resource name, not the number, goes into the NullPointerException message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
