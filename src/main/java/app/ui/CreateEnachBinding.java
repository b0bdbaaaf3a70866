/*
 * Gives typed access to the views of the e-NACH form layout. Both inflate overloads go through
 * bind, which checks fifteen required children in a fixed order and throws on the first missing
 * one, before anything is constructed. The constructor sets frequencyText, tvStartDate and
 * tvEndDate from etFrequency, etStartDate and etEndDate. Each pair is therefore one view under two
 * names, and text set through one name is read back through the other.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_create_enach: a device customer's e-NACH mandate. The helpers (SelectionClickListener, DatePickerListener) name three fields differently; those names are kept as second fields on the same views.
 */
public final class CreateEnachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddEnach;

  @NonNull
  public final CheckBox cbDeductCharges;

  @NonNull
  public final EditText etCustomerEmail;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etEmiAmount;

  /**
   * Also reachable as tvEndDate; both fields hold this one EditText.
   */
  @NonNull
  public final EditText etEndDate;

  /**
   * Also reachable as frequencyText.
   */
  @NonNull
  public final EditText etFrequency;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etPurpose;

  /**
   * Also reachable as tvStartDate. That alias is typed EditText, so EditText methods work through
   * it too.
   */
  @NonNull
  public final EditText etStartDate;

  @NonNull
  public final TextView tvEmiAmount;

  @NonNull
  public final TextView tvEndDateTitle;

  @NonNull
  public final TextView tvFinalInstallmentInfo;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStartDateTitle;

  /** The frequency field, as the frequency dialog names it. */
  @NonNull
  public final EditText frequencyText;

  /** The start date field, as the date picker names it. */
  @NonNull
  public final EditText tvStartDate;

  /** The end date field, as the date picker names it. */
  @NonNull
  public final EditText tvEndDate;

  /**
   * Stores views already found by bind; the annotations mark every argument non-null, but the
   * constructor itself does no lookups or checks. A direct caller must pass views taken from one
   * inflated fragment_create_enach tree.
   */
  public CreateEnachBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddEnach, @NonNull CheckBox cbDeductCharges, @NonNull EditText etCustomerEmail, @NonNull EditText etCustomerName, @NonNull EditText etEmiAmount, @NonNull EditText etEndDate, @NonNull EditText etFrequency, @NonNull EditText etMobileNumber, @NonNull EditText etPurpose, @NonNull EditText etStartDate, @NonNull TextView tvEmiAmount, @NonNull TextView tvEndDateTitle, @NonNull TextView tvFinalInstallmentInfo, @NonNull TextView tvSkip, @NonNull TextView tvStartDateTitle) {
    this.rootView = rootView;
    this.btnAddEnach = btnAddEnach;
    this.cbDeductCharges = cbDeductCharges;
    this.etCustomerEmail = etCustomerEmail;
    this.etCustomerName = etCustomerName;
    this.etEmiAmount = etEmiAmount;
    this.etEndDate = etEndDate;
    this.etFrequency = etFrequency;
    this.etMobileNumber = etMobileNumber;
    this.etPurpose = etPurpose;
    this.etStartDate = etStartDate;
    this.tvEmiAmount = tvEmiAmount;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvFinalInstallmentInfo = tvFinalInstallmentInfo;
    this.tvSkip = tvSkip;
    this.tvStartDateTitle = tvStartDateTitle;
    // The aliases are copied from parameters, not looked up, so they can never point at a
    // different view than etFrequency, etStartDate and etEndDate.
    this.frequencyText = etFrequency;
    this.tvStartDate = etStartDate;
    this.tvEndDate = etEndDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEnachBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the addView branch below is skipped and the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEnachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params; attaching is done by
    // hand below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_enach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEnachBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the view that failed. For
    // example, if etEmiAmount and tvSkip were both absent, the lookups would stop at etEmiAmount
    // and only it would be reported. Views after the first missing one are never looked up.
    missingId: {
      id = R.id.btnAddEnach;
      Button btnAddEnach = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEnach == null) {
        break missingId;
      }
      id = R.id.cbDeductCharges;
      CheckBox cbDeductCharges = ViewBindings.findChildViewById(rootView, id);
      if (cbDeductCharges == null) {
        break missingId;
      }
      id = R.id.etCustomerEmail;
      EditText etCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerEmail == null) {
        break missingId;
      }
      id = R.id.etCustomerName;
      EditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }
      id = R.id.etEmiAmount;
      EditText etEmiAmount = ViewBindings.findChildViewById(rootView, id);
      if (etEmiAmount == null) {
        break missingId;
      }
      id = R.id.etEndDate;
      EditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }
      id = R.id.etFrequency;
      EditText etFrequency = ViewBindings.findChildViewById(rootView, id);
      if (etFrequency == null) {
        break missingId;
      }
      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }
      id = R.id.etPurpose;
      EditText etPurpose = ViewBindings.findChildViewById(rootView, id);
      if (etPurpose == null) {
        break missingId;
      }
      id = R.id.etStartDate;
      EditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }
      id = R.id.tvEmiAmount;
      TextView tvEmiAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEmiAmount == null) {
        break missingId;
      }
      id = R.id.tvEndDateTitle;
      TextView tvEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTitle == null) {
        break missingId;
      }
      id = R.id.tvFinalInstallmentInfo;
      TextView tvFinalInstallmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalInstallmentInfo == null) {
        break missingId;
      }
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }
      id = R.id.tvStartDateTitle;
      TextView tvStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateTitle == null) {
        break missingId;
      }
      // The arguments follow the constructor's parameter order. Eight of them are EditText, so a
      // swap would still compile but fill the wrong field. The cast expects a LinearLayout as the
      // layout's root.
      return new CreateEnachBinding((LinearLayout) rootView, btnAddEnach, cbDeductCharges, etCustomerEmail, etCustomerName, etEmiAmount, etEndDate, etFrequency, etMobileNumber, etPurpose, etStartDate, tvEmiAmount, tvEndDateTitle, tvFinalInstallmentInfo, tvSkip, tvStartDateTitle);
    }
    // Reached only through a break. The int id is turned into a readable resource name, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
