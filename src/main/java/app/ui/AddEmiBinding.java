/*
 * Binds the views of fragment_add_emi to final fields and gives many of them second names. bind
 * looks up twenty-eight child ids in a fixed order and throws NullPointerException naming the
 * first one missing. The constructor stores those views and assigns every alias from the same
 * arguments. progressBar is the only field looked up in the constructor rather than in bind, so
 * constructing the binding directly still performs that lookup.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_add_emi: a device's EMI plan. The helper classes (AddEmiResultHandler, AddEmiDialogClickListener, EmiAmountTextWatcher, DialogChoiceListener, DatePickerListener) name some views differently; those names are kept as second fields on the same views.
 */
public final class AddEmiBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. The constructor also searches it for progressBar.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  /**
   * Also exposed as enachCheckBox; both names refer to this one check box.
   */
  @NonNull
  public final CheckBox cbAddEnach;

  @NonNull
  public final CheckBox cbAddOfflineLock;

  @NonNull
  public final EditText etAadhar;

  @NonNull
  public final EditText etBank;

  @NonNull
  public final EditText etBrand;

  @NonNull
  public final EditText etDownPaymentAmount;

  /**
   * Also exposed as tvEmiDate, which is an EditText despite its tv prefix.
   */
  @NonNull
  public final EditText etDueDate;

  /**
   * Has two more names, inputField and emiAmount, making three fields for one view.
   */
  @NonNull
  public final EditText etEMIAmount;

  @NonNull
  public final EditText etEMIDuration;

  /**
   * Also exposed as bankNameText (EditText) and selectedText (TextView), so three fields point to
   * this one input.
   */
  @NonNull
  public final EditText etFinanceType;

  @NonNull
  public final EditText etInterestRate;

  @NonNull
  public final EditText etLoanNumber;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final EditText etOtherCharges;

  @NonNull
  public final EditText etOtherFinanceDetails;

  @NonNull
  public final EditText etPan;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final EditText etRestAmount;

  @NonNull
  public final EditText etTotalAmount;

  @NonNull
  public final EditText etTotalEMIAmount;

  @NonNull
  public final LinearLayout llEnachConsent;

  @NonNull
  public final LinearLayout llOfflineConsent;

  @NonNull
  public final CardView progressCard;

  @NonNull
  public final TextView title;

  /**
   * Also exposed as othersLabel.
   */
  @NonNull
  public final TextView tvOtherBankName;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvSkip;

  /** The finance type field, as the finance list dialog names it. */
  @NonNull
  public final EditText bankNameText;

  /** The finance type field, as the LokSiz bank dialog names it. */
  @NonNull
  public final TextView selectedText;

  /** The EMI duration field. */
  @NonNull
  public final EditText durationText;

  /** The due day field. */
  @NonNull
  public final EditText tvEmiDate;

  /** The e-NACH consent check box. */
  @NonNull
  public final CheckBox enachCheckBox;

  /** The EMI per month, handed on to the e-NACH mandate. */
  @NonNull
  public final EditText inputField;

  /** The product price. */
  @NonNull
  public final EditText productPrice;

  /** The down payment. */
  @NonNull
  public final EditText downPayment;

  /** The other (file) charges. */
  @NonNull
  public final EditText fileCharge;

  /** The financed (rest) amount. */
  @NonNull
  public final EditText financeAmount;

  /** The interest rate. */
  @NonNull
  public final EditText interestRate;

  /** The total EMI amount. */
  @NonNull
  public final EditText totalAmount;

  /** The EMI per month. */
  @NonNull
  public final EditText emiAmount;

  /** The other bank name field. */
  @NonNull
  public final EditText othersField;

  /** The other bank name label. */
  @NonNull
  public final TextView othersLabel;

  /** The progress spinner inside progressCard. */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Twenty-eight views follow rootView in bind's lookup order. Most are EditText, so a swapped
   * pair still compiles and binds the wrong inputs without error, and every alias below inherits
   * the mistake.
   */
  public AddEmiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddDevice, @NonNull CheckBox cbAddEnach, @NonNull CheckBox cbAddOfflineLock, @NonNull EditText etAadhar, @NonNull EditText etBank, @NonNull EditText etBrand, @NonNull EditText etDownPaymentAmount, @NonNull EditText etDueDate, @NonNull EditText etEMIAmount, @NonNull EditText etEMIDuration, @NonNull EditText etFinanceType, @NonNull EditText etInterestRate, @NonNull EditText etLoanNumber, @NonNull EditText etModel, @NonNull EditText etOtherCharges, @NonNull EditText etOtherFinanceDetails, @NonNull EditText etPan, @NonNull EditText etPincode, @NonNull EditText etRestAmount, @NonNull EditText etTotalAmount, @NonNull EditText etTotalEMIAmount, @NonNull LinearLayout llEnachConsent, @NonNull LinearLayout llOfflineConsent, @NonNull CardView progressCard, @NonNull TextView title, @NonNull TextView tvOtherBankName, @NonNull TextView tvPageTitle, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.cbAddEnach = cbAddEnach;
    this.cbAddOfflineLock = cbAddOfflineLock;
    this.etAadhar = etAadhar;
    this.etBank = etBank;
    this.etBrand = etBrand;
    this.etDownPaymentAmount = etDownPaymentAmount;
    this.etDueDate = etDueDate;
    this.etEMIAmount = etEMIAmount;
    this.etEMIDuration = etEMIDuration;
    this.etFinanceType = etFinanceType;
    this.etInterestRate = etInterestRate;
    this.etLoanNumber = etLoanNumber;
    this.etModel = etModel;
    this.etOtherCharges = etOtherCharges;
    this.etOtherFinanceDetails = etOtherFinanceDetails;
    this.etPan = etPan;
    this.etPincode = etPincode;
    this.etRestAmount = etRestAmount;
    this.etTotalAmount = etTotalAmount;
    this.etTotalEMIAmount = etTotalEMIAmount;
    this.llEnachConsent = llEnachConsent;
    this.llOfflineConsent = llOfflineConsent;
    this.progressCard = progressCard;
    this.title = title;
    this.tvOtherBankName = tvOtherBankName;
    this.tvPageTitle = tvPageTitle;
    this.tvSkip = tvSkip;
    // The aliases copy the same references, so a change made through one name, such as setText on
    // emiAmount, shows through every other name for that view.
    this.bankNameText = etFinanceType;
    // selectedText is etFinanceType typed as TextView, so code using it sees only the TextView
    // methods of the same EditText.
    this.selectedText = etFinanceType;
    this.durationText = etEMIDuration;
    // tvEmiDate and etDueDate are the same EditText.
    this.tvEmiDate = etDueDate;
    this.enachCheckBox = cbAddEnach;
    this.inputField = etEMIAmount;
    this.productPrice = etTotalAmount;
    this.downPayment = etDownPaymentAmount;
    this.fileCharge = etOtherCharges;
    this.financeAmount = etRestAmount;
    this.interestRate = etInterestRate;
    this.totalAmount = etTotalEMIAmount;
    this.emiAmount = etEMIAmount;
    this.othersField = etOtherFinanceDetails;
    // othersLabel aliases the TextView tvOtherBankName, while othersField is the EditText
    // etOtherFinanceDetails. The two sit under different ids.
    this.othersLabel = tvOtherBankName;
    // findViewById on a ConstraintLayout checks the root and all its descendants, unlike
    // findChildViewById in bind. progressBar is not among the ids bind checks, so bind's
    // missing-view rule does not cover it.
    this.progressBar = rootView.findViewById(R.id.progressBar);
  }

  /**
   * Returns the ConstraintLayout root, the same one progressBar was found under.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEmiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_add_emi, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEmiBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each break leaves the labelled block and reaches the throw below. A binding is returned only
    // when all twenty-eight lookups succeed.
    missingId: {
      id = R.id.btnAddDevice;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }
      // Layout ids here are snake_case while the fields are camelCase: cb_add_enach fills
      // cbAddEnach. Renaming either side means editing this lookup too.
      id = R.id.cb_add_enach;
      CheckBox cbAddEnach = ViewBindings.findChildViewById(rootView, id);
      if (cbAddEnach == null) {
        break missingId;
      }
      id = R.id.cb_add_offline_lock;
      CheckBox cbAddOfflineLock = ViewBindings.findChildViewById(rootView, id);
      if (cbAddOfflineLock == null) {
        break missingId;
      }
      id = R.id.etAadhar;
      EditText etAadhar = ViewBindings.findChildViewById(rootView, id);
      if (etAadhar == null) {
        break missingId;
      }
      id = R.id.etBank;
      EditText etBank = ViewBindings.findChildViewById(rootView, id);
      if (etBank == null) {
        break missingId;
      }
      id = R.id.etBrand;
      EditText etBrand = ViewBindings.findChildViewById(rootView, id);
      if (etBrand == null) {
        break missingId;
      }
      id = R.id.etDownPaymentAmount;
      EditText etDownPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDownPaymentAmount == null) {
        break missingId;
      }
      id = R.id.etDueDate;
      EditText etDueDate = ViewBindings.findChildViewById(rootView, id);
      if (etDueDate == null) {
        break missingId;
      }
      id = R.id.etEMIAmount;
      EditText etEMIAmount = ViewBindings.findChildViewById(rootView, id);
      if (etEMIAmount == null) {
        break missingId;
      }
      id = R.id.etEMIDuration;
      EditText etEMIDuration = ViewBindings.findChildViewById(rootView, id);
      if (etEMIDuration == null) {
        break missingId;
      }
      id = R.id.etFinanceType;
      // etFinanceType must be an EditText here, even though selectedText exposes it as a TextView.
      // A plain TextView at this id throws ClassCastException on assignment.
      EditText etFinanceType = ViewBindings.findChildViewById(rootView, id);
      if (etFinanceType == null) {
        break missingId;
      }
      id = R.id.etInterestRate;
      EditText etInterestRate = ViewBindings.findChildViewById(rootView, id);
      if (etInterestRate == null) {
        break missingId;
      }
      id = R.id.etLoanNumber;
      EditText etLoanNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLoanNumber == null) {
        break missingId;
      }
      id = R.id.etModel;
      EditText etModel = ViewBindings.findChildViewById(rootView, id);
      if (etModel == null) {
        break missingId;
      }
      id = R.id.etOtherCharges;
      EditText etOtherCharges = ViewBindings.findChildViewById(rootView, id);
      if (etOtherCharges == null) {
        break missingId;
      }
      id = R.id.etOtherFinanceDetails;
      EditText etOtherFinanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (etOtherFinanceDetails == null) {
        break missingId;
      }
      id = R.id.etPan;
      EditText etPan = ViewBindings.findChildViewById(rootView, id);
      if (etPan == null) {
        break missingId;
      }
      id = R.id.etPincode;
      EditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }
      id = R.id.etRestAmount;
      EditText etRestAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRestAmount == null) {
        break missingId;
      }
      id = R.id.etTotalAmount;
      EditText etTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTotalAmount == null) {
        break missingId;
      }
      id = R.id.etTotalEMIAmount;
      EditText etTotalEMIAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTotalEMIAmount == null) {
        break missingId;
      }
      id = R.id.ll_enach_consent;
      LinearLayout llEnachConsent = ViewBindings.findChildViewById(rootView, id);
      if (llEnachConsent == null) {
        break missingId;
      }
      id = R.id.ll_offline_consent;
      LinearLayout llOfflineConsent = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineConsent == null) {
        break missingId;
      }
      // progressCard is required here, while the progressBar inside it is looked up only by the
      // constructor.
      id = R.id.progressCard;
      CardView progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }
      // The id title is generic. findChildViewById returns the first match among the root's
      // children, so another view nested earlier with this id would be picked instead.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_other_bank_name;
      TextView tvOtherBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherBankName == null) {
        break missingId;
      }
      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before the
      // constructor runs.
      return new AddEmiBinding((ConstraintLayout) rootView, btnAddDevice, cbAddEnach, cbAddOfflineLock, etAadhar, etBank, etBrand, etDownPaymentAmount, etDueDate, etEMIAmount, etEMIDuration, etFinanceType, etInterestRate, etLoanNumber, etModel, etOtherCharges, etOtherFinanceDetails, etPan, etPincode, etRestAmount, etTotalAmount, etTotalEMIAmount, llEnachConsent, llOfflineConsent, progressCard, title, tvOtherBankName, tvPageTitle, tvSkip);
    }
    // Builds the message from the id's resource name, so a layout without tv_skip fails naming
    // tv_skip in full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
