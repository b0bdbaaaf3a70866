/*
 * Gives typed access to the views of the walk-in mandate layout. bind looks up forty-one children
 * in a fixed order, throws on the first absent one, and passes the rest to the constructor. The
 * constructor stores them and fills a second set of fields, almost all by copying parameters, so
 * most of those fields are extra names for views already held. Some aliases share one view:
 * etCustomerName and etName share name, etFrequency and tvFrequency share frequency, and four
 * installment layout fields share installmentsSection. Showing or hiding any one of those fields
 * changes the same view. btnProceed and layoutDetails are the only fields looked up in the
 * constructor itself.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_direct_mandate: a walk-in customer's e-NACH mandate. The helper classes (DirectMandateClickListener, MandateTypeCheckListener, FrequencySelectionListener, DirectMandateCallback) name the views by their layout ids and a few more sections; those names are kept as second fields on the same views.
 */
public final class DirectMandateBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the layout root to it; getRoot returns this object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreateMandate;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnShareLink;

  /**
   * Bound from R.id.cbDeductCharges and also exposed as cbIncludeFee.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Each field from here to purpose is bound from the et-prefixed id of the same meaning: amount
   * from etAmount, billNumber from etBillDetails, charges from etOtherCharges, procFee from
   * etProcessingFee. The constructor then copies each into the matching et-prefixed alias.
   */
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextInputEditText billNumber;

  /**
   * chooseDateFirst comes from R.id.etCollectionDateInstallment, and chooseDateOther below from
   * R.id.etCollectionDateOneTime. The aliases keep that pairing, so the first instalment date and
   * the one-time date are separate views.
   */
  @NonNull
  public final EditText chooseDateFirst;

  @NonNull
  public final EditText chooseDateOther;

  @NonNull
  public final TextInputEditText downPayment;

  @NonNull
  public final TextInputEditText email;

  /**
   * A plain EditText, not a TextInputEditText, like installments and the two date fields. It is
   * also exposed as etFrequency and, typed TextView, as tvFrequency.
   */
  @NonNull
  public final EditText frequency;

  @NonNull
  public final EditText installments;

  @NonNull
  public final TextInputEditText interestRate;

  @NonNull
  public final TextInputEditText mobile;

  /**
   * Bound from R.id.etName; both etCustomerName and etName hold this view.
   */
  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText charges;

  @NonNull
  public final TextInputEditText procFee;

  @NonNull
  public final TextInputEditText purpose;

  /**
   * Bound from R.id.installmentSection. layoutInstallment, layoutFrequency, layoutInstallmentCount
   * and layoutInstallmentDate all hold this one layout, so a visibility change through any of them
   * changes all four.
   */
  @NonNull
  public final LinearLayout installmentsSection;

  /**
   * Bound from R.id.iv_arrow_anim.
   */
  @NonNull
  public final ImageView provideArrow;

  /**
   * Bound from R.id.iv_back but typed RelativeLayout. The assignment in bind casts to
   * RelativeLayout, so a different widget type under that id throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout toolbar2;

  /**
   * Bound from R.id.ivEditSummary.
   */
  @NonNull
  public final ImageView editSummary;

  /**
   * Also exposed as layoutCustomerDetails.
   */
  @NonNull
  public final LinearLayout mandateForm;

  /**
   * Also exposed as both layoutOneTime and layoutOneTimeDate.
   */
  @NonNull
  public final LinearLayout oneTimeDateSection;

  /**
   * This group has no alias. rgCollectionType points at rgPaymentMode instead, so listeners set
   * through that alias do not reach this group.
   */
  @NonNull
  public final RadioGroup paymentMethodGroup;

  /**
   * Also exposed as layoutCollectionType.
   */
  @NonNull
  public final LinearLayout paymentOptions;

  /**
   * installmentMethod, nachMethod and oneTimeMethod come from rbInstallment, rbNach and rbOneTime.
   * Only the first and last get aliases, as rbInstallment and rbOneTime.
   */
  @NonNull
  public final RadioButton installmentMethod;

  @NonNull
  public final RadioButton nachMethod;

  @NonNull
  public final RadioButton oneTimeMethod;

  /**
   * Also exposed as rgCollectionType.
   */
  @NonNull
  public final RadioGroup rgPaymentMode;

  /**
   * installmentContainer, installmentDetail and otherInstallmentContainer come from
   * summaryBreakdown, summaryCard and summaryCard1. The constructor exposes them as
   * layoutInstallmentSummary, as layoutSummary, and as the three layoutMandate fields, in that
   * order.
   */
  @NonNull
  public final LinearLayout installmentContainer;

  @NonNull
  public final LinearLayout installmentDetail;

  @NonNull
  public final LinearLayout otherInstallmentContainer;

  /**
   * The TextView fields from here on come from tvCollectionDate, tv_create_mandate_title,
   * tvInstallmentDetail, tvMerchantCharge, tvSummaryAmount, tvSummaryDetails, tvTotalCollection
   * and tvUserCollection, in that order.
   */
  @NonNull
  public final TextView collectionDateTv;

  @NonNull
  public final TextView createMandateTv;

  @NonNull
  public final TextView installmentsDetailTv;

  @NonNull
  public final TextView tvMerchantCharge;

  /**
   * Also exposed as tvSummaryTitle.
   */
  @NonNull
  public final TextView tvSummaryAmount;

  /**
   * Also exposed as tvSummaryBill.
   */
  @NonNull
  public final TextView tvSummaryDetails;

  @NonNull
  public final TextView totalCollectionDetailTv;

  @NonNull
  public final TextView userCollectionDetailTv;

  /** The amount field. */
  @NonNull
  public final TextInputEditText etAmount;

  /** The down payment field. */
  @NonNull
  public final TextInputEditText etDownPayment;

  /** The interest rate field. */
  @NonNull
  public final TextInputEditText etInterestRate;

  /** The processing fee field. */
  @NonNull
  public final TextInputEditText etProcessingFee;

  /** The other charges field. */
  @NonNull
  public final TextInputEditText etOtherCharges;

  /** The mobile number field. */
  @NonNull
  public final TextInputEditText etMobile;

  /** The customer name field. */
  @NonNull
  public final TextInputEditText etCustomerName;

  /** The customer name field. */
  @NonNull
  public final TextInputEditText etName;

  /** The email field. */
  @NonNull
  public final TextInputEditText etEmail;

  /** The purpose field. */
  @NonNull
  public final TextInputEditText etPurpose;

  /** The bill details field. */
  @NonNull
  public final TextInputEditText etBillDetails;

  /** The frequency field. */
  @NonNull
  public final EditText etFrequency;

  /** The frequency field, as the frequency sheet names it. */
  @NonNull
  public final TextView tvFrequency;

  /** The instalment count field. */
  @NonNull
  public final EditText etInstallments;

  /** The one-time collection date. */
  @NonNull
  public final EditText etCollectionDateOneTime;

  /** The first instalment's collection date. */
  @NonNull
  public final EditText etCollectionDateInstallment;

  /** The one-time collection choice. */
  @NonNull
  public final RadioButton rbOneTime;

  /** The instalment collection choice. */
  @NonNull
  public final RadioButton rbInstallment;

  /** The collection type choice. */
  @NonNull
  public final RadioGroup rgCollectionType;

  /** Whether the mandate charges are added to the collection. */
  @NonNull
  public final CheckBox cbIncludeFee;

  /** The first step's button, under the customer's details. */
  @NonNull
  public final Button btnProceed;

  /** The customer's details form. */
  @NonNull
  public final LinearLayout layoutCustomerDetails;

  /** The customer summary card. */
  @NonNull
  public final LinearLayout layoutSummary;

  /** The collection step (type, schedule, next). */
  @NonNull
  public final LinearLayout layoutCollectionType;

  /** The collection schedule under the type choice. */
  @NonNull
  public final LinearLayout layoutDetails;

  /** The one-time collection date section. */
  @NonNull
  public final LinearLayout layoutOneTime;

  /** The one-time collection date section. */
  @NonNull
  public final LinearLayout layoutOneTimeDate;

  /** The instalment schedule section. */
  @NonNull
  public final LinearLayout layoutInstallment;

  /** The instalment schedule section (frequency). */
  @NonNull
  public final LinearLayout layoutFrequency;

  /** The instalment schedule section (count). */
  @NonNull
  public final LinearLayout layoutInstallmentCount;

  /** The instalment schedule section (first date). */
  @NonNull
  public final LinearLayout layoutInstallmentDate;

  /** The collection breakdown with the create buttons. */
  @NonNull
  public final LinearLayout layoutInstallmentSummary;

  /** The create / share section. */
  @NonNull
  public final LinearLayout layoutMandateStatus;

  /** The create / share section. */
  @NonNull
  public final LinearLayout layoutMandateLink;

  /** The create / share section. */
  @NonNull
  public final LinearLayout layoutMandateInfo;

  /** The summary's amount and name. */
  @NonNull
  public final TextView tvSummaryTitle;

  /** The summary's bill details. */
  @NonNull
  public final TextView tvSummaryBill;

  /**
   * Stores the forty-one views from bind, then fills the alias fields. Apart from the two lookups
   * below, it performs no lookups or checks of its own, so a direct caller must pass views from
   * one inflated activity_direct_mandate tree in this parameter order.
   */
  public DirectMandateBinding(@NonNull ScrollView rootView, @NonNull Button btnCreateMandate, @NonNull Button btnNext, @NonNull Button btnShareLink, @NonNull CheckBox checkBox, @NonNull TextInputEditText amount, @NonNull TextInputEditText billNumber, @NonNull EditText chooseDateFirst, @NonNull EditText chooseDateOther, @NonNull TextInputEditText downPayment, @NonNull TextInputEditText email, @NonNull EditText frequency, @NonNull EditText installments, @NonNull TextInputEditText interestRate, @NonNull TextInputEditText mobile, @NonNull TextInputEditText name, @NonNull TextInputEditText charges, @NonNull TextInputEditText procFee, @NonNull TextInputEditText purpose, @NonNull LinearLayout installmentsSection, @NonNull ImageView provideArrow, @NonNull RelativeLayout toolbar2, @NonNull ImageView editSummary, @NonNull LinearLayout mandateForm, @NonNull LinearLayout oneTimeDateSection, @NonNull RadioGroup paymentMethodGroup, @NonNull LinearLayout paymentOptions, @NonNull RadioButton installmentMethod, @NonNull RadioButton nachMethod, @NonNull RadioButton oneTimeMethod, @NonNull RadioGroup rgPaymentMode, @NonNull LinearLayout installmentContainer, @NonNull LinearLayout installmentDetail, @NonNull LinearLayout otherInstallmentContainer, @NonNull TextView collectionDateTv, @NonNull TextView createMandateTv, @NonNull TextView installmentsDetailTv, @NonNull TextView tvMerchantCharge, @NonNull TextView tvSummaryAmount, @NonNull TextView tvSummaryDetails, @NonNull TextView totalCollectionDetailTv, @NonNull TextView userCollectionDetailTv) {
    this.rootView = rootView;
    this.btnCreateMandate = btnCreateMandate;
    this.btnNext = btnNext;
    this.btnShareLink = btnShareLink;
    this.checkBox = checkBox;
    this.amount = amount;
    this.billNumber = billNumber;
    this.chooseDateFirst = chooseDateFirst;
    this.chooseDateOther = chooseDateOther;
    this.downPayment = downPayment;
    this.email = email;
    this.frequency = frequency;
    this.installments = installments;
    this.interestRate = interestRate;
    this.mobile = mobile;
    this.name = name;
    this.charges = charges;
    this.procFee = procFee;
    this.purpose = purpose;
    this.installmentsSection = installmentsSection;
    this.provideArrow = provideArrow;
    this.toolbar2 = toolbar2;
    this.editSummary = editSummary;
    this.mandateForm = mandateForm;
    this.oneTimeDateSection = oneTimeDateSection;
    this.paymentMethodGroup = paymentMethodGroup;
    this.paymentOptions = paymentOptions;
    this.installmentMethod = installmentMethod;
    this.nachMethod = nachMethod;
    this.oneTimeMethod = oneTimeMethod;
    this.rgPaymentMode = rgPaymentMode;
    this.installmentContainer = installmentContainer;
    this.installmentDetail = installmentDetail;
    this.otherInstallmentContainer = otherInstallmentContainer;
    this.collectionDateTv = collectionDateTv;
    this.createMandateTv = createMandateTv;
    this.installmentsDetailTv = installmentsDetailTv;
    this.tvMerchantCharge = tvMerchantCharge;
    this.tvSummaryAmount = tvSummaryAmount;
    this.tvSummaryDetails = tvSummaryDetails;
    this.totalCollectionDetailTv = totalCollectionDetailTv;
    this.userCollectionDetailTv = userCollectionDetailTv;
    // Every alias from here on, except two, is copied from a parameter, so it is the same object
    // as its primary field. Text, listeners or visibility set through one name are seen through
    // the other.
    this.etAmount = amount;
    this.etDownPayment = downPayment;
    this.etInterestRate = interestRate;
    this.etProcessingFee = procFee;
    this.etOtherCharges = charges;
    this.etMobile = mobile;
    this.etCustomerName = name;
    // Two names for one field; a change through etCustomerName shows in etName.
    this.etName = name;
    this.etEmail = email;
    this.etPurpose = purpose;
    this.etBillDetails = billNumber;
    this.etFrequency = frequency;
    // frequency is an EditText, which is a TextView subclass, so this assignment needs no cast;
    // through tvFrequency only TextView methods are visible.
    this.tvFrequency = frequency;
    this.etInstallments = installments;
    this.etCollectionDateOneTime = chooseDateOther;
    this.etCollectionDateInstallment = chooseDateFirst;
    this.rbOneTime = oneTimeMethod;
    this.rbInstallment = installmentMethod;
    this.rgCollectionType = rgPaymentMode;
    this.cbIncludeFee = checkBox;
    // btnProceed and, below, layoutDetails are found with findViewById on the root when the
    // constructor runs. They go through none of bind's checked lookups, so their ids are not in
    // bind's list.
    this.btnProceed = rootView.findViewById(R.id.btnProceed);
    this.layoutCustomerDetails = mandateForm;
    this.layoutSummary = installmentDetail;
    this.layoutCollectionType = paymentOptions;
    this.layoutDetails = rootView.findViewById(R.id.layoutDetails);
    this.layoutOneTime = oneTimeDateSection;
    // Both one-time names share oneTimeDateSection, so hiding either hides the whole one-time date
    // section.
    this.layoutOneTimeDate = oneTimeDateSection;
    this.layoutInstallment = installmentsSection;
    // Four fields, one layout: frequency, count and first-date sections cannot be shown or hidden
    // separately through these names.
    this.layoutFrequency = installmentsSection;
    this.layoutInstallmentCount = installmentsSection;
    this.layoutInstallmentDate = installmentsSection;
    this.layoutInstallmentSummary = installmentContainer;
    // The three mandate layout names all share summaryCard1.
    this.layoutMandateStatus = otherInstallmentContainer;
    this.layoutMandateLink = otherInstallmentContainer;
    this.layoutMandateInfo = otherInstallmentContainer;
    this.tvSummaryTitle = tvSummaryAmount;
    this.tvSummaryBill = tvSummaryDetails;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectMandateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the addView branch below is skipped and the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectMandateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attaching is done by hand below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_direct_mandate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectMandateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if etEmail were absent, the lookups from btnCreateMandate through etDownPayment
    // would succeed and the break would leave id equal to R.id.etEmail. Only etEmail would be
    // reported, and the lookups after it would never run.
    missingId: {
      id = R.id.btnCreateMandate;
      Button btnCreateMandate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateMandate == null) {
        break missingId;
      }
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.btnShareLink;
      Button btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }
      id = R.id.cbDeductCharges;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.etAmount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.etBillDetails;
      TextInputEditText billNumber = ViewBindings.findChildViewById(rootView, id);
      if (billNumber == null) {
        break missingId;
      }
      id = R.id.etCollectionDateInstallment;
      EditText chooseDateFirst = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateFirst == null) {
        break missingId;
      }
      id = R.id.etCollectionDateOneTime;
      EditText chooseDateOther = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateOther == null) {
        break missingId;
      }
      id = R.id.etDownPayment;
      TextInputEditText downPayment = ViewBindings.findChildViewById(rootView, id);
      if (downPayment == null) {
        break missingId;
      }
      id = R.id.etEmail;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      id = R.id.etFrequency;
      EditText frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }
      id = R.id.etInstallments;
      EditText installments = ViewBindings.findChildViewById(rootView, id);
      if (installments == null) {
        break missingId;
      }
      id = R.id.etInterestRate;
      TextInputEditText interestRate = ViewBindings.findChildViewById(rootView, id);
      if (interestRate == null) {
        break missingId;
      }
      id = R.id.etMobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }
      id = R.id.etName;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.etOtherCharges;
      TextInputEditText charges = ViewBindings.findChildViewById(rootView, id);
      if (charges == null) {
        break missingId;
      }
      id = R.id.etProcessingFee;
      TextInputEditText procFee = ViewBindings.findChildViewById(rootView, id);
      if (procFee == null) {
        break missingId;
      }
      id = R.id.etPurpose;
      TextInputEditText purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }
      id = R.id.installmentSection;
      LinearLayout installmentsSection = ViewBindings.findChildViewById(rootView, id);
      if (installmentsSection == null) {
        break missingId;
      }
      id = R.id.iv_arrow_anim;
      ImageView provideArrow = ViewBindings.findChildViewById(rootView, id);
      if (provideArrow == null) {
        break missingId;
      }
      id = R.id.iv_back;
      // The local is typed RelativeLayout, so the generic lookup's result is cast here; another
      // widget type under iv_back fails at this line, not at the null check.
      RelativeLayout toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }
      id = R.id.ivEditSummary;
      ImageView editSummary = ViewBindings.findChildViewById(rootView, id);
      if (editSummary == null) {
        break missingId;
      }
      id = R.id.mandateForm;
      LinearLayout mandateForm = ViewBindings.findChildViewById(rootView, id);
      if (mandateForm == null) {
        break missingId;
      }
      id = R.id.oneTimeDateSection;
      LinearLayout oneTimeDateSection = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeDateSection == null) {
        break missingId;
      }
      id = R.id.paymentMethodGroup;
      RadioGroup paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodGroup == null) {
        break missingId;
      }
      id = R.id.paymentOptions;
      LinearLayout paymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptions == null) {
        break missingId;
      }
      id = R.id.rbInstallment;
      RadioButton installmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (installmentMethod == null) {
        break missingId;
      }
      id = R.id.rbNach;
      RadioButton nachMethod = ViewBindings.findChildViewById(rootView, id);
      if (nachMethod == null) {
        break missingId;
      }
      id = R.id.rbOneTime;
      RadioButton oneTimeMethod = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeMethod == null) {
        break missingId;
      }
      id = R.id.rgPaymentMode;
      RadioGroup rgPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentMode == null) {
        break missingId;
      }
      id = R.id.summaryBreakdown;
      LinearLayout installmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (installmentContainer == null) {
        break missingId;
      }
      id = R.id.summaryCard;
      LinearLayout installmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (installmentDetail == null) {
        break missingId;
      }
      id = R.id.summaryCard1;
      LinearLayout otherInstallmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherInstallmentContainer == null) {
        break missingId;
      }
      id = R.id.tvCollectionDate;
      TextView collectionDateTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionDateTv == null) {
        break missingId;
      }
      id = R.id.tv_create_mandate_title;
      TextView createMandateTv = ViewBindings.findChildViewById(rootView, id);
      if (createMandateTv == null) {
        break missingId;
      }
      id = R.id.tvInstallmentDetail;
      TextView installmentsDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (installmentsDetailTv == null) {
        break missingId;
      }
      id = R.id.tvMerchantCharge;
      TextView tvMerchantCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantCharge == null) {
        break missingId;
      }
      id = R.id.tvSummaryAmount;
      TextView tvSummaryAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryAmount == null) {
        break missingId;
      }
      id = R.id.tvSummaryDetails;
      TextView tvSummaryDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDetails == null) {
        break missingId;
      }
      id = R.id.tvTotalCollection;
      TextView totalCollectionDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCollectionDetailTv == null) {
        break missingId;
      }
      id = R.id.tvUserCollection;
      TextView userCollectionDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (userCollectionDetailTv == null) {
        break missingId;
      }
      // The arguments follow the constructor's order. Many share the TextInputEditText,
      // LinearLayout or TextView type, so a swap still compiles but fills the wrong field. The
      // cast expects the layout's root to be a ScrollView.
      return new DirectMandateBinding((ScrollView) rootView, btnCreateMandate, btnNext, btnShareLink, checkBox, amount, billNumber, chooseDateFirst, chooseDateOther, downPayment, email, frequency, installments, interestRate, mobile, name, charges, procFee, purpose, installmentsSection, provideArrow, toolbar2, editSummary, mandateForm, oneTimeDateSection, paymentMethodGroup, paymentOptions, installmentMethod, nachMethod, oneTimeMethod, rgPaymentMode, installmentContainer, installmentDetail, otherInstallmentContainer, collectionDateTv, createMandateTv, installmentsDetailTv, tvMerchantCharge, tvSummaryAmount, tvSummaryDetails, totalCollectionDetailTv, userCollectionDetailTv);
    }
    // Reached only through a break. The int id becomes a readable resource name, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
