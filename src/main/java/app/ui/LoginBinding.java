/*
 * Holds typed references to the login layout's views under a LinearLayout root. The inflate
 * overloads inflate that layout and pass it to bind, which finds six views by id one after another
 * and hands them to the constructor; the first one not found ends the search with an exception
 * naming it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * The login screen's views (layout login): language button, country code, phone number, the
 * get-OTP button with its progress bar, and the version line.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Public, unlike the private root fields in the other bindings; getRoot returns this same
   * object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnLanguage;

  @NonNull
  public final TextView countryCodeView;

  /** The country code label under the name LoginActivity reads. */
  @NonNull
  public final TextView tvIndiaCode;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final Button btnGetOtp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvVersion;

  public LoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLanguage,
      @NonNull TextView countryCodeView, @NonNull EditText phoneNumber, @NonNull Button btnGetOtp,
      @NonNull ProgressBar progressBar, @NonNull TextView tvVersion) {
    this.root = rootView;
    this.btnLanguage = btnLanguage;
    this.countryCodeView = countryCodeView;
    // Same view as countryCodeView, stored twice, so changes made through either field act on one
    // TextView.
    this.tvIndiaCode = countryCodeView;
    this.phoneNumber = phoneNumber;
    this.btnGetOtp = btnGetOtp;
    this.progressBar = progressBar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attaching is the
    // addView call below.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing from the layout aborts with its resource name.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Nested checks take the place of a labeled block: id is set before each lookup, so any failed
    // check drops out of the nesting with id naming the missing view. For example, a layout
    // without tvVersion leaves id at R.id.tvVersion after the other five views are found.
    int id = R.id.btnLanguage;
    Button btnLanguage = ViewBindings.findChildViewById(rootView, id);
    if (btnLanguage != null) {
      id = R.id.countryCodeView;
      TextView countryCodeView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeView != null) {
        id = R.id.phoneNumber;
        EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
        if (phoneNumber != null) {
          id = R.id.btnGetOtp;
          Button btnGetOtp = ViewBindings.findChildViewById(rootView, id);
          if (btnGetOtp != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
              id = R.id.tvVersion;
              TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
              if (tvVersion != null) {
                // The cast requires the view given to bind to be the layout's LinearLayout root.
                return new LoginBinding((LinearLayout) rootView, btnLanguage, countryCodeView,
                    phoneNumber, btnGetOtp, progressBar, tvVersion);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
