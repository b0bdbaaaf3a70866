/*
 * Holds typed references to fifteen required views of the KYC layout. They come either from
 * inflating R.layout.fragment_kyc or from an existing tree passed to bind. bind resolves them in
 * the constructor's parameter order inside a labeled block and throws a NullPointerException
 * naming the first id it cannot find. progressView is never looked up. The constructor points it
 * at the same CardView as progressCard, so there are sixteen public view fields but only fifteen
 * distinct child views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_kyc: the customer's KYC images for a device (KycActionCallback calls the progress card progressView).
 */
public final class FragmentKycBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmitKYC;

  /**
   * The only CardView in the binding. progressView refers to this same object.
   */
  @NonNull
  public final CardView progressCard;

  @NonNull
  public final TextView tvAadharBackStatus;

  @NonNull
  public final TextView tvAadharFrontStatus;

  @NonNull
  public final TextView tvPanBackStatus;

  /**
   * tvPanFront is checked in bind like every other field, so the layout must contain it as well.
   */
  @NonNull
  public final TextView tvPanFront;

  @NonNull
  public final TextView tvPanFrontStatus;

  @NonNull
  public final TextView tvPassbookStatus;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvUploadAadharBack;

  @NonNull
  public final TextView tvUploadAadharFront;

  @NonNull
  public final TextView tvUploadPanBack;

  @NonNull
  public final TextView tvUploadPassBook;

  @NonNull
  public final TextView tvUploadUserPhoto;

  @NonNull
  public final TextView tvUserPhotoStatus;

  /** The progress card, as KycActionCallback names it. */
  @NonNull
  public final CardView progressView;

  /**
   * Has one parameter fewer than there are public fields, since progressView is derived from
   * progressCard. Argument order must match bind's call, because fourteen parameters share the
   * TextView type and a swapped pair would still compile.
   */
  public FragmentKycBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmitKYC, @NonNull CardView progressCard, @NonNull TextView tvAadharBackStatus, @NonNull TextView tvAadharFrontStatus, @NonNull TextView tvPanBackStatus, @NonNull TextView tvPanFront, @NonNull TextView tvPanFrontStatus, @NonNull TextView tvPassbookStatus, @NonNull TextView tvSkip, @NonNull TextView tvUploadAadharBack, @NonNull TextView tvUploadAadharFront, @NonNull TextView tvUploadPanBack, @NonNull TextView tvUploadPassBook, @NonNull TextView tvUploadUserPhoto, @NonNull TextView tvUserPhotoStatus) {
    this.rootView = rootView;
    this.btnSubmitKYC = btnSubmitKYC;
    this.progressCard = progressCard;
    this.tvAadharBackStatus = tvAadharBackStatus;
    this.tvAadharFrontStatus = tvAadharFrontStatus;
    this.tvPanBackStatus = tvPanBackStatus;
    this.tvPanFront = tvPanFront;
    this.tvPanFrontStatus = tvPanFrontStatus;
    this.tvPassbookStatus = tvPassbookStatus;
    this.tvSkip = tvSkip;
    this.tvUploadAadharBack = tvUploadAadharBack;
    this.tvUploadAadharFront = tvUploadAadharFront;
    this.tvUploadPanBack = tvUploadPanBack;
    this.tvUploadPassBook = tvUploadPassBook;
    this.tvUploadUserPhoto = tvUploadUserPhoto;
    this.tvUserPhotoStatus = tvUserPhotoStatus;
    // An alias, not a copy. Visibility or any other change made through progressView also applies
    // to progressCard.
    this.progressView = progressCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs. A true
    // attachToParent then adds it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block. id keeps the value set just before the failed
    // lookup, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnSubmitKYC;
      Button btnSubmitKYC = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitKYC == null) {
        break missingId;
      }
      id = R.id.progressCard;
      // findChildViewById searches below rootView and does not match rootView itself.
      CardView progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }
      id = R.id.tvAadharBackStatus;
      TextView tvAadharBackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAadharBackStatus == null) {
        break missingId;
      }
      id = R.id.tvAadharFrontStatus;
      TextView tvAadharFrontStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAadharFrontStatus == null) {
        break missingId;
      }
      id = R.id.tvPanBackStatus;
      TextView tvPanBackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPanBackStatus == null) {
        break missingId;
      }
      id = R.id.tvPanFront;
      TextView tvPanFront = ViewBindings.findChildViewById(rootView, id);
      if (tvPanFront == null) {
        break missingId;
      }
      id = R.id.tvPanFrontStatus;
      TextView tvPanFrontStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPanFrontStatus == null) {
        break missingId;
      }
      id = R.id.tvPassbookStatus;
      TextView tvPassbookStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPassbookStatus == null) {
        break missingId;
      }
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }
      id = R.id.tvUploadAadharBack;
      TextView tvUploadAadharBack = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAadharBack == null) {
        break missingId;
      }
      id = R.id.tvUploadAadharFront;
      TextView tvUploadAadharFront = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAadharFront == null) {
        break missingId;
      }
      id = R.id.tvUploadPanBack;
      TextView tvUploadPanBack = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPanBack == null) {
        break missingId;
      }
      id = R.id.tvUploadPassBook;
      TextView tvUploadPassBook = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPassBook == null) {
        break missingId;
      }
      id = R.id.tvUploadUserPhoto;
      TextView tvUploadUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadUserPhoto == null) {
        break missingId;
      }
      id = R.id.tvUserPhotoStatus;
      TextView tvUserPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhotoStatus == null) {
        break missingId;
      }
      // Reached only after all fifteen lookups returned non-null. The root must be a LinearLayout
      // for the cast.
      return new FragmentKycBinding((LinearLayout) rootView, btnSubmitKYC, progressCard, tvAadharBackStatus, tvAadharFrontStatus, tvPanBackStatus, tvPanFront, tvPanFrontStatus, tvPassbookStatus, tvSkip, tvUploadAadharBack, tvUploadAadharFront, tvUploadPanBack, tvUploadPassBook, tvUploadUserPhoto, tvUserPhotoStatus);
    }
    // The id's resource name, in package:id/name form, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
