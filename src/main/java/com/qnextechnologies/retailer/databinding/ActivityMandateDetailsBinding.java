/*
 * bind walks seventeen children inside a labelled block. Each lookup first stores the child's id,
 * and a null result breaks out so the code after the block can name that id in the exception. Only
 * a full set of views reaches the return inside the block. inflate inflates unattached, adds the
 * root to the parent when asked, then binds. The public constructor also lets a caller assemble a
 * binding from views it already holds.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_mandate_details: one customer's e-NACH mandate and its instalments.
 */
public final class ActivityMandateDetailsBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a Button, so it gets its click handling like any other view.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerMobile;

  @NonNull
  public final TextView customerEmail;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView maxAmount;

  @NonNull
  public final TextView productAmount;

  @NonNull
  public final TextView downPayment;

  @NonNull
  public final TextView processingFee;

  @NonNull
  public final TextView otherCharges;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final TextView emiInfo;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final RecyclerView rvInstallments;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  public ActivityMandateDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView customerName, @NonNull TextView customerMobile, @NonNull TextView customerEmail, @NonNull TextView startDate, @NonNull TextView endDate, @NonNull TextView maxAmount, @NonNull TextView productAmount, @NonNull TextView downPayment, @NonNull TextView processingFee, @NonNull TextView otherCharges, @NonNull TextView frequency, @NonNull TextView emiInfo, @NonNull TextView statusView, @NonNull RecyclerView rvInstallments, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.customerName = customerName;
    this.customerMobile = customerMobile;
    this.customerEmail = customerEmail;
    this.startDate = startDate;
    this.endDate = endDate;
    this.maxAmount = maxAmount;
    this.productAmount = productAmount;
    this.downPayment = downPayment;
    this.processingFee = processingFee;
    this.otherCharges = otherCharges;
    this.frequency = frequency;
    this.emiInfo = emiInfo;
    this.statusView = statusView;
    this.rvInstallments = rvInstallments;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMandateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMandateDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root. The root is added to the
    // parent only below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_mandate_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMandateDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the value it last held is still there after a break.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }
      id = R.id.customerMobile;
      TextView customerMobile = ViewBindings.findChildViewById(rootView, id);
      if (customerMobile == null) {
        break missingId;
      }
      id = R.id.customerEmail;
      TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }
      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }
      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }
      id = R.id.maxAmount;
      TextView maxAmount = ViewBindings.findChildViewById(rootView, id);
      if (maxAmount == null) {
        break missingId;
      }
      id = R.id.productAmount;
      TextView productAmount = ViewBindings.findChildViewById(rootView, id);
      if (productAmount == null) {
        break missingId;
      }
      id = R.id.downPayment;
      TextView downPayment = ViewBindings.findChildViewById(rootView, id);
      if (downPayment == null) {
        break missingId;
      }
      id = R.id.processingFee;
      TextView processingFee = ViewBindings.findChildViewById(rootView, id);
      if (processingFee == null) {
        break missingId;
      }
      id = R.id.otherCharges;
      TextView otherCharges = ViewBindings.findChildViewById(rootView, id);
      if (otherCharges == null) {
        break missingId;
      }
      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }
      id = R.id.emiInfo;
      TextView emiInfo = ViewBindings.findChildViewById(rootView, id);
      if (emiInfo == null) {
        break missingId;
      }
      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      // The only RecyclerView here; it shows nothing until an adapter and a layout manager are set
      // on it.
      id = R.id.rvInstallments;
      RecyclerView rvInstallments = ViewBindings.findChildViewById(rootView, id);
      if (rvInstallments == null) {
        break missingId;
      }
      // The two buttons are looked up last, so a layout missing a button and an earlier view
      // reports the earlier one.
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // The cast comes only after every lookup. A root of another type throws ClassCastException
      // here, not NullPointerException.
      return new ActivityMandateDetailsBinding((LinearLayout) rootView, backButton, customerName, customerMobile, customerEmail, startDate, endDate, maxAmount, productAmount, downPayment, processingFee, otherCharges, frequency, emiInfo, statusView, rvInstallments, primaryButton, secondaryButton);
    }
    // Reached only by break. This String shares the label's name but is a separate local, since
    // Java keeps labels and variables in different namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
