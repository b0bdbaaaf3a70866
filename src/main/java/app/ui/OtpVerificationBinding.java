/*
 * Holds the views of a code entry screen: a ConstraintLayout root, a logo, three buttons, a text
 * input with its layout, a card, two PinViews, a footer and three text labels. Every view is
 * passed in by the caller, since nothing here inflates a layout or finds a view. subtitleText is
 * also exposed as tvResendTimer, so both names point to one TextView.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class OtpVerificationBinding implements ViewBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final CardView formCard;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final PinView pinView1;

  @NonNull
  public final PinView pinView2;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /** The resend countdown label (subtitleText) under the name the activity's timer reads. */
  @NonNull
  public final TextView tvResendTimer;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Same-typed arguments are matched only by position: the Buttons go primary, secondary,
   * tertiary, the PinViews 1 then 2, and the TextViews message, subtitle, title. A swap still
   * compiles and binds the wrong view.
   */
  public OtpVerificationBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView logoImage,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton,
      @NonNull TextInputEditText codeInput, @NonNull TextInputLayout codeInputLayout,
      @NonNull CardView formCard, @NonNull PinView pinView1, @NonNull PinView pinView2,
      @NonNull RelativeLayout footerLayout, @NonNull TextView messageText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.codeInput = codeInput;
    this.codeInputLayout = codeInputLayout;
    this.formCard = formCard;
    this.pinView1 = pinView1;
    this.pinView2 = pinView2;
    this.footerLayout = footerLayout;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    // Same object as subtitleText, so text set through either name changes the one label on
    // screen.
    this.tvResendTimer = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
