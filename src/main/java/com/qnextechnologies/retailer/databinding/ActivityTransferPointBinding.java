/*
 * Holds typed references to the transfer-point layout's views so callers avoid repeated lookups.
 * inflate builds R.layout.activity_transfer_point and hands the new root to bind. bind resolves
 * nine child views by id in a fixed order, then either constructs the binding or throws, naming
 * the first view it could not find. The binding has eleven view fields over nine child views plus
 * the root, because two of the fields share their objects with two others.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_transfer_point.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class ActivityTransferPointBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so a layout whose root is any other class fails
   * there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView recentActivationBackArrow;

  @NonNull
  public final Spinner spinnerProType;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView tvSelectedRetailer;

  /** The same two labels under the names the wallet and retailer listeners read. */
  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView walletName;

  @NonNull
  public final EditText etTransferPoint;

  @NonNull
  public final EditText etRate;

  @NonNull
  public final EditText etTpin;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final Button btnSubmit;

  /**
   * Assigns without null checks. bind is where absent views are caught, so a direct caller must
   * pass real views in this exact parameter order.
   */
  public ActivityTransferPointBinding(@NonNull LinearLayout rootView, @NonNull ImageView recentActivationBackArrow, @NonNull Spinner spinnerProType, @NonNull TextView tvAvailableBalance, @NonNull TextView tvSelectedRetailer, @NonNull EditText etTransferPoint, @NonNull EditText etRate, @NonNull EditText etTpin, @NonNull EditText etRemark, @NonNull Button btnSubmit) {
    this.root = rootView;
    this.recentActivationBackArrow = recentActivationBackArrow;
    this.spinnerProType = spinnerProType;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvSelectedRetailer = tvSelectedRetailer;
    // balanceText and walletName have no parameters of their own. They get the same TextView
    // objects as tvAvailableBalance and tvSelectedRetailer, not copies, so text set through either
    // name changes one widget.
    this.balanceText = tvAvailableBalance;
    this.walletName = tvSelectedRetailer;
    this.etTransferPoint = etTransferPoint;
    this.etRate = etRate;
    this.etTpin = etTpin;
    this.etRemark = etRemark;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityTransferPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With true, inflate would
    // return the parent instead of the layout root, and bind would then search the wrong view. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_transfer_point, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because the root is added to it by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferPointBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. At that point id
    // still holds the id that was being searched.
    missingId: {
      id = R.id.recentActivationBackArrow;
      // findChildViewById looks only at views below rootView, never at rootView itself.
      ImageView recentActivationBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (recentActivationBackArrow == null) {
        break missingId;
      }
      id = R.id.spinnerProType;
      Spinner spinnerProType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProType == null) {
        break missingId;
      }
      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }
      id = R.id.tvSelectedRetailer;
      TextView tvSelectedRetailer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRetailer == null) {
        break missingId;
      }
      id = R.id.etTransferPoint;
      EditText etTransferPoint = ViewBindings.findChildViewById(rootView, id);
      if (etTransferPoint == null) {
        break missingId;
      }
      id = R.id.etRate;
      EditText etRate = ViewBindings.findChildViewById(rootView, id);
      if (etRate == null) {
        break missingId;
      }
      id = R.id.etTpin;
      EditText etTpin = ViewBindings.findChildViewById(rootView, id);
      if (etTpin == null) {
        break missingId;
      }
      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      // Reached only after all nine lookups returned a view.
      return new ActivityTransferPointBinding((LinearLayout) rootView, recentActivationBackArrow, spinnerProType, tvAvailableBalance, tvSelectedRetailer, etTransferPoint, etRate, etTpin, etRemark, btnSubmit);
    }
    // getResourceName turns the int id into its full name, in package:id/name form, so the message
    // shows which entry is absent. For example, a layout without the spinner produces a message
    // ending in id/spinnerProType.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
