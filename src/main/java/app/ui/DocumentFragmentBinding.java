/*
 * Holds typed references to the views of the fragment_document_details layout, whose root is a
 * ScrollView: a save button, seven ImageView previews and seven RelativeLayout upload rows. Either
 * inflate overload inflates that layout and hands its root to bind, which looks up each required
 * view by id in a fixed order and passes them all to the constructor. The first view not found
 * stops the lookup with an exception naming its resource. The constructor also stores each preview
 * a second time under a shorter field name, so both names refer to the same ImageView, and it
 * fetches two text views straight from the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_document_details: the retailer's e-NACH KYC documents. DocumentClickListener names the previews by their documents; those names are kept as second fields on the same views.
 */
public final class DocumentFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ScrollView, so the layout's root must
   * be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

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

  /** The retailer photo's preview. */
  @NonNull
  public final ImageView ivRetailerImage;

  /** The Aadhaar front's preview. */
  @NonNull
  public final ImageView ivAadharFront;

  /** The Aadhaar back's preview. */
  @NonNull
  public final ImageView ivAadharBack;

  /** The PAN front's preview. */
  @NonNull
  public final ImageView ivPanFront;

  /** The PAN back's preview. */
  @NonNull
  public final ImageView ivPanBack;

  /** The GSTIN document's preview. */
  @NonNull
  public final ImageView ivGstDoc;

  /** The cancelled cheque's preview. */
  @NonNull
  public final ImageView ivCancelCheque;

  /** The submit button. */
  @NonNull
  public final TextView tvSubmit;

  /** The skip button. */
  @NonNull
  public final TextView tvSkip;

  /**
   * Takes the fifteen views bind has already found and keeps each as given; it runs no checks of
   * its own on these arguments.
   */
  public DocumentFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnSave, @NonNull ImageView ivAadhaarBackPreview, @NonNull ImageView ivAadharFrontPreview, @NonNull ImageView ivChequePreview, @NonNull ImageView ivGstPreview, @NonNull ImageView ivPanBackPreview, @NonNull ImageView ivPanFrontPreview, @NonNull ImageView ivRetailerImagePreview, @NonNull RelativeLayout rlUploadAadharBack, @NonNull RelativeLayout rlUploadAadharFront, @NonNull RelativeLayout rlUploadCancelCheque, @NonNull RelativeLayout rlUploadGstDoc, @NonNull RelativeLayout rlUploadPan, @NonNull RelativeLayout rlUploadPanBack, @NonNull RelativeLayout rlUploadRetailerImage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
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
    // Each short name is an alias, not a new lookup: ivRetailerImage and ivRetailerImagePreview
    // are one view object, and the same holds for the other six pairs, so setting an image through
    // either name changes the same preview.
    this.ivRetailerImage = ivRetailerImagePreview;
    this.ivAadharFront = ivAadharFrontPreview;
    this.ivAadharBack = ivAadhaarBackPreview;
    this.ivPanFront = ivPanFrontPreview;
    this.ivPanBack = ivPanBackPreview;
    this.ivGstDoc = ivGstPreview;
    this.ivCancelCheque = ivChequePreview;
    // tv_submit and tv_skip are looked up here with findViewById under the root instead of in
    // bind, so bind's missing-view check does not cover them and whatever the lookup returns is
    // stored.
    this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    this.tvSkip = rootView.findViewById(R.id.tv_skip);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static DocumentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies the root's layout params;
    // attaching, when asked for, is the separate addView call below.
    View root = inflater.inflate(R.layout.fragment_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for the fifteen required ids in the order the fields are
   * declared; the first one not found stops the search.
   */
  @NonNull
  public static DocumentFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id of the first missing
    // view.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception;
    // only when every check passes does the block end in the return.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.iv_aadhaar_back_preview;
      ImageView ivAadhaarBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAadhaarBackPreview == null) {
        break missingId;
      }
      id = R.id.iv_aadhar_front_preview;
      ImageView ivAadharFrontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAadharFrontPreview == null) {
        break missingId;
      }
      id = R.id.iv_cheque_preview;
      ImageView ivChequePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChequePreview == null) {
        break missingId;
      }
      id = R.id.iv_gst_preview;
      ImageView ivGstPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivGstPreview == null) {
        break missingId;
      }
      id = R.id.iv_pan_back_preview;
      ImageView ivPanBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPanBackPreview == null) {
        break missingId;
      }
      id = R.id.iv_pan_front_preview;
      ImageView ivPanFrontPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPanFrontPreview == null) {
        break missingId;
      }
      id = R.id.iv_retailer_image_preview;
      ImageView ivRetailerImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivRetailerImagePreview == null) {
        break missingId;
      }
      id = R.id.rl_upload_aadhar_back;
      RelativeLayout rlUploadAadharBack = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadAadharBack == null) {
        break missingId;
      }
      id = R.id.rl_upload_aadhar_front;
      RelativeLayout rlUploadAadharFront = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadAadharFront == null) {
        break missingId;
      }
      id = R.id.rl_upload_cancel_cheque;
      RelativeLayout rlUploadCancelCheque = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadCancelCheque == null) {
        break missingId;
      }
      id = R.id.rl_upload_gst_doc;
      RelativeLayout rlUploadGstDoc = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadGstDoc == null) {
        break missingId;
      }
      id = R.id.rl_upload_pan;
      RelativeLayout rlUploadPan = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPan == null) {
        break missingId;
      }
      id = R.id.rl_upload_pan_back;
      RelativeLayout rlUploadPanBack = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPanBack == null) {
        break missingId;
      }
      id = R.id.rl_upload_retailer_image;
      RelativeLayout rlUploadRetailerImage = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadRetailerImage == null) {
        break missingId;
      }
      // The cast assumes rootView is the layout's ScrollView root; any other view type throws
      // ClassCastException.
      return new DocumentFragmentBinding((ScrollView) rootView, btnSave, ivAadhaarBackPreview, ivAadharFrontPreview, ivChequePreview, ivGstPreview, ivPanBackPreview, ivPanFrontPreview, ivRetailerImagePreview, rlUploadAadharBack, rlUploadAadharFront, rlUploadCancelCheque, rlUploadGstDoc, rlUploadPan, rlUploadPanBack, rlUploadRetailerImage);
    }
    // Example: if btnSave is found but iv_aadhaar_back_preview is not, id still equals
    // R.id.iv_aadhaar_back_preview. getResourceName then returns its full name in
    // package:id/iv_aadhaar_back_preview form, and the message ends with that name; the later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
