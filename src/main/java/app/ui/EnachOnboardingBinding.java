/*
 * Holds typed references to the views of the activity_enach_onboarding layout, whose root is a
 * FrameLayout: five text fields, an extended floating submit button, seven image previews and
 * seven RelativeLayout upload rows. The inflate overloads inflate that layout and pass its root to
 * bind, which finds each of the twenty views by id in a fixed order and hands them to the
 * constructor. The binding is built only when all twenty are found; otherwise bind throws with the
 * resource name of the first id that is missing. No field is reassigned after construction.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_enach_onboarding: the retailer's e-NACH KYC in one form (numbers and the seven documents).
 */
public final class EnachOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to FrameLayout, so the layout's top view must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtAadhar;

  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final EditText edtGst;

  @NonNull
  public final EditText edtIfsc;

  @NonNull
  public final EditText edtPan;

  /**
   * A Material Components ExtendedFloatingActionButton; bind requires it like every other view
   * here, so a layout without it cannot be bound.
   */
  @NonNull
  public final ExtendedFloatingActionButton fabSubmit;

  /**
   * The ids looked up for these previews are camelCase, such as R.id.ivAadhaarBackPreview, unlike
   * the snake_case ids used by the fragment binding, even where the field names match.
   */
  @NonNull
  public final ImageView ivAadhaarBackPreview;

  @NonNull
  public final ImageView ivAadharFrontPreview;

  @NonNull
  public final ImageView ivChequePreview;

  @NonNull
  public final ImageView ivGstPreview;

  @NonNull
  public final ImageView ivPanBackPreview;

  @NonNull
  public final ImageView ivPanFrontPreview;

  @NonNull
  public final ImageView ivRetailerImagePreview;

  @NonNull
  public final RelativeLayout rlUploadAadharBack;

  @NonNull
  public final RelativeLayout rlUploadAadharFront;

  @NonNull
  public final RelativeLayout rlUploadCancelCheque;

  @NonNull
  public final RelativeLayout rlUploadGstDoc;

  @NonNull
  public final RelativeLayout rlUploadPan;

  @NonNull
  public final RelativeLayout rlUploadPanBack;

  @NonNull
  public final RelativeLayout rlUploadRetailerImage;

  /**
   * Only stores references and does no lookups or checks of its own; every argument is kept
   * exactly as given.
   */
  public EnachOnboardingBinding(@NonNull FrameLayout rootView, @NonNull EditText edtAadhar, @NonNull EditText edtAccount, @NonNull EditText edtGst, @NonNull EditText edtIfsc, @NonNull EditText edtPan, @NonNull ExtendedFloatingActionButton fabSubmit, @NonNull ImageView ivAadhaarBackPreview, @NonNull ImageView ivAadharFrontPreview, @NonNull ImageView ivChequePreview, @NonNull ImageView ivGstPreview, @NonNull ImageView ivPanBackPreview, @NonNull ImageView ivPanFrontPreview, @NonNull ImageView ivRetailerImagePreview, @NonNull RelativeLayout rlUploadAadharBack, @NonNull RelativeLayout rlUploadAadharFront, @NonNull RelativeLayout rlUploadCancelCheque, @NonNull RelativeLayout rlUploadGstDoc, @NonNull RelativeLayout rlUploadPan, @NonNull RelativeLayout rlUploadPanBack, @NonNull RelativeLayout rlUploadRetailerImage) {
    this.rootView = rootView;
    this.edtAadhar = edtAadhar;
    this.edtAccount = edtAccount;
    this.edtGst = edtGst;
    this.edtIfsc = edtIfsc;
    this.edtPan = edtPan;
    this.fabSubmit = fabSubmit;
    this.ivAadhaarBackPreview = ivAadhaarBackPreview;
    this.ivAadharFrontPreview = ivAadharFrontPreview;
    this.ivChequePreview = ivChequePreview;
    this.ivGstPreview = ivGstPreview;
    this.ivPanBackPreview = ivPanBackPreview;
    this.ivPanFrontPreview = ivPanFrontPreview;
    this.ivRetailerImagePreview = ivRetailerImagePreview;
    this.rlUploadAadharBack = rlUploadAadharBack;
    this.rlUploadAadharFront = rlUploadAadharFront;
    this.rlUploadCancelCheque = rlUploadCancelCheque;
    this.rlUploadGstDoc = rlUploadGstDoc;
    this.rlUploadPan = rlUploadPan;
    this.rlUploadPanBack = rlUploadPanBack;
    this.rlUploadRetailerImage = rlUploadRetailerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static EnachOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnachOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params, and attaching is
    // the separate addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_enach_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checking the freshly inflated tree here means a layout missing a required id fails at
    // inflation rather than when a field is first used.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView in field order: the five text fields, the button, the
   * seven previews, then the seven upload rows.
   */
  @NonNull
  public static EnachOnboardingBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when the labeled block is left early it holds the id that was
    // not found.
    int id;
    // break missingId jumps past the return to the throw below; the block ends in the return only
    // when all twenty lookups succeed.
    missingId: {
      id = R.id.edtAadhar;
      EditText edtAadhar = ViewBindings.findChildViewById(rootView, id);
      if (edtAadhar == null) {
        break missingId;
      }
      id = R.id.edtAccount;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }
      id = R.id.edtGst;
      EditText edtGst = ViewBindings.findChildViewById(rootView, id);
      if (edtGst == null) {
        break missingId;
      }
      id = R.id.edtIfsc;
      EditText edtIfsc = ViewBindings.findChildViewById(rootView, id);
      if (edtIfsc == null) {
        break missingId;
      }
      id = R.id.edtPan;
      EditText edtPan = ViewBindings.findChildViewById(rootView, id);
      if (edtPan == null) {
        break missingId;
      }
      id = R.id.fabSubmit;
      ExtendedFloatingActionButton fabSubmit = ViewBindings.findChildViewById(rootView, id);
      if (fabSubmit == null) {
        break missingId;
      }
      id = R.id.ivAadhaarBackPreview;
      ImageView ivAadhaarBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAadhaarBackPreview == null) {
        break missingId;
      }
      id = R.id.ivAadharFrontPreview;
      ImageView ivAadharFrontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAadharFrontPreview == null) {
        break missingId;
      }
      id = R.id.ivChequePreview;
      ImageView ivChequePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChequePreview == null) {
        break missingId;
      }
      id = R.id.ivGstPreview;
      ImageView ivGstPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivGstPreview == null) {
        break missingId;
      }
      id = R.id.ivPanBackPreview;
      ImageView ivPanBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPanBackPreview == null) {
        break missingId;
      }
      id = R.id.ivPanFrontPreview;
      ImageView ivPanFrontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPanFrontPreview == null) {
        break missingId;
      }
      id = R.id.ivRetailerImagePreview;
      ImageView ivRetailerImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivRetailerImagePreview == null) {
        break missingId;
      }
      id = R.id.rlUploadAadharBack;
      RelativeLayout rlUploadAadharBack = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadAadharBack == null) {
        break missingId;
      }
      id = R.id.rlUploadAadharFront;
      RelativeLayout rlUploadAadharFront = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadAadharFront == null) {
        break missingId;
      }
      id = R.id.rlUploadCancelCheque;
      RelativeLayout rlUploadCancelCheque = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadCancelCheque == null) {
        break missingId;
      }
      id = R.id.rlUploadGstDoc;
      RelativeLayout rlUploadGstDoc = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadGstDoc == null) {
        break missingId;
      }
      id = R.id.rlUploadPan;
      RelativeLayout rlUploadPan = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPan == null) {
        break missingId;
      }
      id = R.id.rlUploadPanBack;
      RelativeLayout rlUploadPanBack = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPanBack == null) {
        break missingId;
      }
      id = R.id.rlUploadRetailerImage;
      RelativeLayout rlUploadRetailerImage = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadRetailerImage == null) {
        break missingId;
      }
      // Casting to FrameLayout requires bind to receive the layout's own root; a different view
      // type throws ClassCastException.
      return new EnachOnboardingBinding((FrameLayout) rootView, edtAadhar, edtAccount, edtGst, edtIfsc, edtPan, fabSubmit, ivAadhaarBackPreview, ivAadharFrontPreview, ivChequePreview, ivGstPreview, ivPanBackPreview, ivPanFrontPreview, ivRetailerImagePreview, rlUploadAadharBack, rlUploadAadharFront, rlUploadCancelCheque, rlUploadGstDoc, rlUploadPan, rlUploadPanBack, rlUploadRetailerImage);
    }
    // Example: if edtAadhar through edtPan are found but fabSubmit is absent, id is R.id.fabSubmit
    // at the break. The message then names fabSubmit's full resource name, and the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
