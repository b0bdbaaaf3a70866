/*
 * Collects the personal-details form's twenty-seven required views into typed public fields. The
 * views come either from inflating R.layout.fragment_personal_details or from an existing tree
 * passed to bind. They are one save button, four verify buttons, four ImageViews with matching
 * name suffixes, seventeen EditText inputs and one TextView. bind looks each one up in the
 * constructor's parameter order inside a labeled block. It constructs the binding only when none
 * is missing, and otherwise throws a NullPointerException naming the first missing id.
 */
package databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_personal_details: the retailer's e-NACH KYC details with their verifications.
 */
public final class FragmentPersonalDetailsBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot. bind casts the incoming root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * The four verify buttons and the four ivVerify images share suffixes (Aadhar, Email, Gst, Pan).
   * The binding only holds them and creates no link between a button and its image.
   */
  @NonNull
  public final Button btnVerifyAadhar;

  @NonNull
  public final Button btnVerifyEmail;

  @NonNull
  public final Button btnVerifyGst;

  @NonNull
  public final Button btnVerifyPan;

  @NonNull
  public final ImageView ivVerifyAadhar;

  @NonNull
  public final ImageView ivVerifyEmail;

  @NonNull
  public final ImageView ivVerifyGst;

  @NonNull
  public final ImageView ivVerifyPan;

  /**
   * The EditText fields are held as plain references. Reading or validating their text happens
   * outside this class.
   */
  @NonNull
  public final EditText etAadharNumber;

  @NonNull
  public final EditText etAccountNumber;

  /**
   * Country code and number are two separate inputs, both for the alternate phone here and for the
   * main phone further down.
   */
  @NonNull
  public final EditText etAltPhoneCountryCode;

  @NonNull
  public final EditText etAltPhoneNumber;

  @NonNull
  public final EditText etBusinessType;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirmAddress;

  @NonNull
  public final EditText etFirmName;

  @NonNull
  public final EditText etGstNumber;

  @NonNull
  public final EditText etIfscNumber;

  /**
   * City, pincode and state are three separate inputs, each required by bind like every other
   * field.
   */
  @NonNull
  public final EditText etMemberCity;

  @NonNull
  public final EditText etMemberPincode;

  @NonNull
  public final EditText etMemberState;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPanNumber;

  @NonNull
  public final EditText etPhoneCountryCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView tvDownloadGstFrom;

  /**
   * Stores the arguments without checks. Parameter order must match bind's call exactly, because
   * seventeen parameters are EditText. A swapped pair would still compile and would put views into
   * the wrong fields.
   */
  public FragmentPersonalDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnVerifyAadhar, @NonNull Button btnVerifyEmail, @NonNull Button btnVerifyGst, @NonNull Button btnVerifyPan, @NonNull ImageView ivVerifyAadhar, @NonNull ImageView ivVerifyEmail, @NonNull ImageView ivVerifyGst, @NonNull ImageView ivVerifyPan, @NonNull EditText etAadharNumber, @NonNull EditText etAccountNumber, @NonNull EditText etAltPhoneCountryCode, @NonNull EditText etAltPhoneNumber, @NonNull EditText etBusinessType, @NonNull EditText etEmail, @NonNull EditText etFirmAddress, @NonNull EditText etFirmName, @NonNull EditText etGstNumber, @NonNull EditText etIfscNumber, @NonNull EditText etMemberCity, @NonNull EditText etMemberPincode, @NonNull EditText etMemberState, @NonNull EditText etName, @NonNull EditText etPanNumber, @NonNull EditText etPhoneCountryCode, @NonNull EditText etPhoneNumber, @NonNull TextView tvDownloadGstFrom) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnVerifyAadhar = btnVerifyAadhar;
    this.btnVerifyEmail = btnVerifyEmail;
    this.btnVerifyGst = btnVerifyGst;
    this.btnVerifyPan = btnVerifyPan;
    this.ivVerifyAadhar = ivVerifyAadhar;
    this.ivVerifyEmail = ivVerifyEmail;
    this.ivVerifyGst = ivVerifyGst;
    this.ivVerifyPan = ivVerifyPan;
    this.etAadharNumber = etAadharNumber;
    this.etAccountNumber = etAccountNumber;
    this.etAltPhoneCountryCode = etAltPhoneCountryCode;
    this.etAltPhoneNumber = etAltPhoneNumber;
    this.etBusinessType = etBusinessType;
    this.etEmail = etEmail;
    this.etFirmAddress = etFirmAddress;
    this.etFirmName = etFirmName;
    this.etGstNumber = etGstNumber;
    this.etIfscNumber = etIfscNumber;
    this.etMemberCity = etMemberCity;
    this.etMemberPincode = etMemberPincode;
    this.etMemberState = etMemberState;
    this.etName = etName;
    this.etPanNumber = etPanNumber;
    this.etPhoneCountryCode = etPhoneCountryCode;
    this.etPhoneNumber = etPhoneNumber;
    this.tvDownloadGstFrom = tvDownloadGstFrom;
  }

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, not the parent, which is
    // what bind must search. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_personal_details, parent, false);
    if (attachToParent) {
      // Adding by hand needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below. id still holds the id just searched, so with
    // several views missing only the first in this order is named.
    missingId: {
      id = R.id.btnSave;
      // findChildViewById searches the views under rootView, not rootView itself.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.btnVerifyAadhar;
      Button btnVerifyAadhar = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAadhar == null) {
        break missingId;
      }
      id = R.id.btnVerifyEmail;
      Button btnVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyEmail == null) {
        break missingId;
      }
      id = R.id.btnVerifyGst;
      Button btnVerifyGst = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyGst == null) {
        break missingId;
      }
      id = R.id.btnVerifyPan;
      Button btnVerifyPan = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPan == null) {
        break missingId;
      }
      // The images are checked after all five buttons, so a layout missing a button and an image
      // reports the button.
      id = R.id.ivVerifyAadhar;
      ImageView ivVerifyAadhar = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyAadhar == null) {
        break missingId;
      }
      id = R.id.ivVerifyEmail;
      ImageView ivVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyEmail == null) {
        break missingId;
      }
      id = R.id.ivVerifyGst;
      ImageView ivVerifyGst = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyGst == null) {
        break missingId;
      }
      id = R.id.ivVerifyPan;
      ImageView ivVerifyPan = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyPan == null) {
        break missingId;
      }
      // The seventeen EditText lookups follow here in the same order as their constructor
      // parameters.
      id = R.id.etAadharNumber;
      EditText etAadharNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadharNumber == null) {
        break missingId;
      }
      id = R.id.etAccountNumber;
      EditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }
      id = R.id.etAltPhoneCountryCode;
      EditText etAltPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etAltPhoneCountryCode == null) {
        break missingId;
      }
      id = R.id.etAltPhoneNumber;
      EditText etAltPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAltPhoneNumber == null) {
        break missingId;
      }
      id = R.id.etBusinessType;
      EditText etBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessType == null) {
        break missingId;
      }
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.etFirmAddress;
      EditText etFirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (etFirmAddress == null) {
        break missingId;
      }
      id = R.id.etFirmName;
      EditText etFirmName = ViewBindings.findChildViewById(rootView, id);
      if (etFirmName == null) {
        break missingId;
      }
      id = R.id.etGstNumber;
      EditText etGstNumber = ViewBindings.findChildViewById(rootView, id);
      if (etGstNumber == null) {
        break missingId;
      }
      id = R.id.etIfscNumber;
      EditText etIfscNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIfscNumber == null) {
        break missingId;
      }
      id = R.id.etMemberCity;
      EditText etMemberCity = ViewBindings.findChildViewById(rootView, id);
      if (etMemberCity == null) {
        break missingId;
      }
      id = R.id.etMemberPincode;
      EditText etMemberPincode = ViewBindings.findChildViewById(rootView, id);
      if (etMemberPincode == null) {
        break missingId;
      }
      id = R.id.etMemberState;
      EditText etMemberState = ViewBindings.findChildViewById(rootView, id);
      if (etMemberState == null) {
        break missingId;
      }
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }
      id = R.id.etPanNumber;
      EditText etPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPanNumber == null) {
        break missingId;
      }
      id = R.id.etPhoneCountryCode;
      EditText etPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneCountryCode == null) {
        break missingId;
      }
      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }
      // Last lookup. If it succeeds, every one of the twenty-seven views has been found.
      id = R.id.tvDownloadGstFrom;
      TextView tvDownloadGstFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadGstFrom == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order. The cast requires a LinearLayout root,
      // or a ClassCastException is thrown instead of the NullPointerException below.
      return new FragmentPersonalDetailsBinding((LinearLayout) rootView, btnSave, btnVerifyAadhar, btnVerifyEmail, btnVerifyGst, btnVerifyPan, ivVerifyAadhar, ivVerifyEmail, ivVerifyGst, ivVerifyPan, etAadharNumber, etAccountNumber, etAltPhoneCountryCode, etAltPhoneNumber, etBusinessType, etEmail, etFirmAddress, etFirmName, etGstNumber, etIfscNumber, etMemberCity, etMemberPincode, etMemberState, etName, etPanNumber, etPhoneCountryCode, etPhoneNumber, tvDownloadGstFrom);
    }
    // getResourceName turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
