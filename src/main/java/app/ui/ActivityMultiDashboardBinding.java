/*
 * Binds the views of activity_multi_dashboard to typed final fields: a greeting, two icons, an
 * image slider and eight cards. inflate inflates the layout detached, adds the root to parent only
 * on request, and then calls bind. bind looks up each id in a fixed order and fails on the first
 * one absent. The constructor stores its arguments without checks, so code that calls it directly
 * must pass non-null views itself.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * View binding of activity_multi_dashboard.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class ActivityMultiDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final CardView cardEmiTracker;

  @NonNull
  public final CardView cardInsurance;

  @NonNull
  public final CardView cardB2b;

  @NonNull
  public final CardView cardParentControl;

  @NonNull
  public final CardView cardAntitheft;

  @NonNull
  public final CardView cardDD;

  @NonNull
  public final CardView cardLoan;

  @NonNull
  public final CardView cardRecharge;

  /**
   * The parameters after rootView follow the order of bind's lookups. The eight CardView
   * parameters share a type, so swapped arguments still compile and bind the wrong cards.
   */
  public ActivityMultiDashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGreeting, @NonNull ImageView ivPower, @NonNull ImageView ivSupport, @NonNull SliderView imageSlider, @NonNull CardView cardEmiTracker, @NonNull CardView cardInsurance, @NonNull CardView cardB2b, @NonNull CardView cardParentControl, @NonNull CardView cardAntitheft, @NonNull CardView cardDD, @NonNull CardView cardLoan, @NonNull CardView cardRecharge) {
    this.root = rootView;
    this.tvGreeting = tvGreeting;
    this.ivPower = ivPower;
    this.ivSupport = ivSupport;
    this.imageSlider = imageSlider;
    this.cardEmiTracker = cardEmiTracker;
    this.cardInsurance = cardInsurance;
    this.cardB2b = cardB2b;
    this.cardParentControl = cardParentControl;
    this.cardAntitheft = cardAntitheft;
    this.cardDD = cardDD;
    this.cardLoan = cardLoan;
    this.cardRecharge = cardRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityMultiDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams generated from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_multi_dashboard, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiDashboardBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup breaks out it still names the view that
    // was missing.
    int id;
    // Every break in this labelled block skips the return and falls through to the throw below.
    // Only a complete run of lookups returns a binding.
    missingId: {
      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }
      id = R.id.ivPower;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }
      id = R.id.ivSupport;
      ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport == null) {
        break missingId;
      }
      id = R.id.imageSlider;
      // findChildViewById's result is cast to the declared type at assignment, so a view of
      // another class at this id throws ClassCastException rather than breaking out.
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }
      id = R.id.cardEmiTracker;
      CardView cardEmiTracker = ViewBindings.findChildViewById(rootView, id);
      if (cardEmiTracker == null) {
        break missingId;
      }
      id = R.id.cardInsurance;
      CardView cardInsurance = ViewBindings.findChildViewById(rootView, id);
      if (cardInsurance == null) {
        break missingId;
      }
      id = R.id.cardB2b;
      CardView cardB2b = ViewBindings.findChildViewById(rootView, id);
      if (cardB2b == null) {
        break missingId;
      }
      id = R.id.cardParentControl;
      CardView cardParentControl = ViewBindings.findChildViewById(rootView, id);
      if (cardParentControl == null) {
        break missingId;
      }
      id = R.id.cardAntitheft;
      CardView cardAntitheft = ViewBindings.findChildViewById(rootView, id);
      if (cardAntitheft == null) {
        break missingId;
      }
      id = R.id.cardDD;
      CardView cardDD = ViewBindings.findChildViewById(rootView, id);
      if (cardDD == null) {
        break missingId;
      }
      id = R.id.cardLoan;
      CardView cardLoan = ViewBindings.findChildViewById(rootView, id);
      if (cardLoan == null) {
        break missingId;
      }
      id = R.id.cardRecharge;
      CardView cardRecharge = ViewBindings.findChildViewById(rootView, id);
      if (cardRecharge == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMultiDashboardBinding((LinearLayout) rootView, tvGreeting, ivPower, ivSupport, imageSlider, cardEmiTracker, cardInsurance, cardB2b, cardParentControl, cardAntitheft, cardDD, cardLoan, cardRecharge);
    }
    // The resource name, not the numeric id, goes into the message, so a missing cardLoan is
    // reported by its name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
