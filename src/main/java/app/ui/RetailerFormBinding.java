/*
 * Inflates activity_retailer_form and exposes its form fields, submit button, progress bar and
 * back arrow as final references. inflate(inflater) forwards with no parent. The three-argument
 * inflate inflates detached, adds the view to parent if asked, and then calls bind. bind looks up
 * each child in a fixed order and either builds the binding or throws naming the first missing id.
 * stateInput and cityInput point at the same views as etState and etCity, so both names reach one
 * widget.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_retailer_form.xml, written by hand: getRoot returns the ConstraintLayout root.
 */
public final class RetailerFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCompanyName;

  /**
   * This is a TextInputEditText, unlike most inputs, so the view found for this id must be of that
   * class.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final EditText etCountry;

  /**
   * This field is typed as TextView even though its name uses the et prefix, so only TextView
   * methods are available through it.
   */
  @NonNull
  public final TextView etCountryCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etGstnNumber;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etState;

  /** The state and city fields under the names CountrySelectCallback reads. */
  @NonNull
  public final EditText stateInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView backArrow;

  public RetailerFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit, @NonNull EditText etAddress, @NonNull EditText etCity, @NonNull EditText etCompanyName, @NonNull TextInputEditText etConfirmPassword, @NonNull EditText etCountry, @NonNull TextView etCountryCode, @NonNull EditText etEmail, @NonNull EditText etFullName, @NonNull EditText etGstnNumber, @NonNull TextInputEditText etPassword, @NonNull EditText etPhoneNumber, @NonNull EditText etState, @NonNull ProgressBar progressBar, @NonNull ImageView backArrow) {
    this.root = rootView;
    this.btnSubmit = btnSubmit;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etCompanyName = etCompanyName;
    this.etConfirmPassword = etConfirmPassword;
    this.etCountry = etCountry;
    this.etCountryCode = etCountryCode;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etGstnNumber = etGstnNumber;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etState = etState;
    // Both aliases are copied from the constructor parameters rather than looked up, so they
    // always equal etState and etCity and need no entry in bind.
    this.stateInput = etState;
    this.cityInput = etCity;
    this.progressBar = progressBar;
    this.backArrow = backArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static RetailerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false because attaching would make inflate return parent,
    // and bind needs the inflated root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_retailer_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerFormBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so when the labelled block is left early it still
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        // break missingId skips the remaining lookups and the return, and control lands on the
        // exception below.
        break missingId;
      }
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }
      id = R.id.et_company_name;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }
      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }
      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }
      id = R.id.et_country_code;
      TextView etCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.et_full_name;
      EditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }
      id = R.id.et_gstn_number;
      EditText etGstnNumber = ViewBindings.findChildViewById(rootView, id);
      if (etGstnNumber == null) {
        break missingId;
      }
      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }
      id = R.id.et_state;
      EditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The backArrow field is bound from the id recentActivationBackArrow, the same id
      // RetailerTableBinding uses for its back arrow.
      id = R.id.recentActivationBackArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }
      // This line is reached only when all fifteen lookups found a view. The cast assumes the
      // layout's top element is a ConstraintLayout.
      return new RetailerFormBinding((ConstraintLayout) rootView, btnSubmit, etAddress, etCity, etCompanyName, etConfirmPassword, etCountry, etCountryCode, etEmail, etFullName, etGstnNumber, etPassword, etPhoneNumber, etState, progressBar, backArrow);
    }
    // Example: a layout without et_gstn_number passes the first nine checks, breaks with id set to
    // that id, and throws with a message ending in id/et_gstn_number.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
