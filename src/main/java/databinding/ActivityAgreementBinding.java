/*
 * Binds the agreement layout's views. inflate builds R.layout.activity_agreement and passes the
 * root to bind. bind finds nine child views by their underscore-style ids, in a fixed order, and
 * throws on the first one that is absent. The root is stored twice: once in the private rootView
 * returned by getRoot, and once in the public main.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_agreement: the loan agreement screen (the root ScrollView is also the view with id main).
 */
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDownloadPdf;

  @NonNull
  public final ImageView imgSignature;

  /**
   * Typed as ShapeableImageView. findChildViewById returns whatever view has the id, so a layout
   * giving img_user a different class would fail in bind with a ClassCastException at the
   * assignment.
   */
  @NonNull
  public final ShapeableImageView imgUser;

  /**
   * bind checks only that ll_emi exists, not what it contains.
   */
  @NonNull
  public final LinearLayout llEmi;

  /**
   * The only field that bind never looks up. It receives the same cast root object as rootView.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView tvAgreementContent;

  @NonNull
  public final TextView tvAgreementDate;

  @NonNull
  public final TextView tvApplicationNo;

  @NonNull
  public final TextView tvSignatureName;

  @NonNull
  public final TextView tvUserName;

  /**
   * No checks here. bind is the path that guarantees every argument is non-null.
   */
  public ActivityAgreementBinding(@NonNull ScrollView rootView, @NonNull Button btnDownloadPdf, @NonNull ImageView imgSignature, @NonNull ShapeableImageView imgUser, @NonNull LinearLayout llEmi, @NonNull ScrollView main, @NonNull TextView tvAgreementContent, @NonNull TextView tvAgreementDate, @NonNull TextView tvApplicationNo, @NonNull TextView tvSignatureName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnDownloadPdf = btnDownloadPdf;
    this.imgSignature = imgSignature;
    this.imgUser = imgUser;
    this.llEmi = llEmi;
    this.main = main;
    this.tvAgreementContent = tvAgreementContent;
    this.tvAgreementDate = tvAgreementDate;
    this.tvApplicationNo = tvApplicationNo;
    this.tvSignatureName = tvSignatureName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root that bind searches from.
    // The optional attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.btn_download_pdf;
      Button btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }
      id = R.id.img_signature;
      ImageView imgSignature = ViewBindings.findChildViewById(rootView, id);
      if (imgSignature == null) {
        break missingId;
      }
      id = R.id.img_user;
      ShapeableImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }
      id = R.id.ll_emi;
      LinearLayout llEmi = ViewBindings.findChildViewById(rootView, id);
      if (llEmi == null) {
        break missingId;
      }
      id = R.id.tv_agreement_content;
      TextView tvAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContent == null) {
        break missingId;
      }
      id = R.id.tv_agreement_date;
      TextView tvAgreementDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementDate == null) {
        break missingId;
      }
      id = R.id.tv_application_no;
      TextView tvApplicationNo = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationNo == null) {
        break missingId;
      }
      id = R.id.tv_signature_name;
      TextView tvSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureName == null) {
        break missingId;
      }
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      // main gets the cast root rather than a lookup result, because findChildViewById searches
      // below the root and cannot return the root itself. Both casts require the root to be a
      // ScrollView.
      return new ActivityAgreementBinding((ScrollView) rootView, btnDownloadPdf, imgSignature, imgUser, llEmi, (ScrollView) rootView, tvAgreementContent, tvAgreementDate, tvApplicationNo, tvSignatureName, tvUserName);
    }
    // Builds the message from the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
