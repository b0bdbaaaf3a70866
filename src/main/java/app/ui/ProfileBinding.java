/*
 * Inflates fragment_profile and holds typed references to its views so callers skip findViewById.
 * inflate always inflates detached, adds the root to parent itself if asked, and then passes it to
 * bind. bind looks up each child id in constructor order through find and passes the results to
 * the constructor. The binding keeps no state beyond these final references, which stay valid as
 * long as the inflated hierarchy does.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * The retailer's profile (fragment_profile): details, e-NACH KYC status and the menu links.
 * getRoot returns the ScrollView passed as rootView. Most parameters are TextViews, so arguments
 * passed out of order still compile and bind the wrong fields.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final TextView tvSetMpin;

  @NonNull
  public final TextView tvSetPassword;

  @NonNull
  public final TextView tvPaymentQr;

  @NonNull
  public final TextView tvEnachKyc;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvGenerateVerificationCode;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityState;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final ImageView ivIconProfile;

  public ProfileBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvVersion,
      @NonNull ImageView ivSupport,
      @NonNull TextView tvSetMpin,
      @NonNull TextView tvSetPassword,
      @NonNull TextView tvPaymentQr,
      @NonNull TextView tvEnachKyc,
      @NonNull Button btnLogout,
      @NonNull TextView tvGenerateVerificationCode,
      @NonNull TextView tvFullName,
      @NonNull TextView tvUserName,
      @NonNull EditText etUserName,
      @NonNull TextView tvCompany,
      @NonNull TextView tvEmail,
      @NonNull TextView tvPhone,
      @NonNull TextView tvAddress,
      @NonNull TextView tvCity,
      @NonNull TextView tvCityState,
      @NonNull TextView tvBalance,
      @NonNull TextView tvUpdate,
      @NonNull ImageView ivIconProfile) {
    // Fields are assigned in parameter order. A new view needs a parameter, a field, an assignment
    // here and a find call in bind at the matching argument position.
    this.root = rootView;
    this.tvVersion = tvVersion;
    this.ivSupport = ivSupport;
    this.tvSetMpin = tvSetMpin;
    this.tvSetPassword = tvSetPassword;
    this.tvPaymentQr = tvPaymentQr;
    this.tvEnachKyc = tvEnachKyc;
    this.btnLogout = btnLogout;
    this.tvGenerateVerificationCode = tvGenerateVerificationCode;
    this.tvFullName = tvFullName;
    this.tvUserName = tvUserName;
    this.etUserName = etUserName;
    this.tvCompany = tvCompany;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
    this.tvCityState = tvCityState;
    this.tvBalance = tvBalance;
    this.tvUpdate = tvUpdate;
    this.ivIconProfile = ivIconProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return this.root;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added below, so parent still supplies its layout
    // params while bind gets the root itself. When attachToParent is true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required, as in a generated view binding: a missing id throws
   * NullPointerException naming it.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The root cast is the first argument, so a root that is not a ScrollView throws
    // ClassCastException before any child is looked up.
    return new ProfileBinding((ScrollView) rootView,
        find(rootView, R.id.tvVersion),
        find(rootView, R.id.ivSupport),
        find(rootView, R.id.tvSetMpin),
        find(rootView, R.id.tvSetPassword),
        find(rootView, R.id.tvPaymentQr),
        find(rootView, R.id.tvEnachKyc),
        find(rootView, R.id.btnLogout),
        find(rootView, R.id.tvGenerateVerificationCode),
        find(rootView, R.id.tvFullName),
        find(rootView, R.id.tvUserName),
        find(rootView, R.id.etUserName),
        find(rootView, R.id.tvCompany),
        find(rootView, R.id.tvEmail),
        find(rootView, R.id.tvPhone),
        find(rootView, R.id.tvAddress),
        find(rootView, R.id.tvCity),
        find(rootView, R.id.tvCityState),
        find(rootView, R.id.tvBalance),
        find(rootView, R.id.tvUpdate),
        find(rootView, R.id.ivIconProfile));
  }

  /**
   * T is inferred from the constructor parameter the result feeds. An id whose view has another
   * class therefore fails with ClassCastException at that argument, not here. The search covers
   * the views below rootView, and arguments are evaluated in order, so the first missing id is the
   * one reported. For example, a layout lacking tvCity throws with a message ending in id/tvCity.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
