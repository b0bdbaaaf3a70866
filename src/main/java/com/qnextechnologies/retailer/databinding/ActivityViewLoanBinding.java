/*
 * Gives typed access to the loan screen's root layout and six child views. The binding is built
 * either by inflating R.layout.activity_view_loan or by passing an existing view tree to bind.
 * bind looks the children up in the constructor's parameter order and stops at the first one that
 * is absent. In that case it throws a NullPointerException carrying that view's resource name.
 * Otherwise it casts the root to LinearLayout and constructs the binding.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_view_loan: a loan's ledger (summary and payments).
 */
public final class ActivityViewLoanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvSales;

  @NonNull
  public final ImageView salesSummaryBackArrow;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvLoanCount;

  @NonNull
  public final TextView tvTotalDownPayment;

  /**
   * Stores the arguments as given. Only bind checks for null, so code calling this constructor
   * directly gets no such check.
   */
  public ActivityViewLoanBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvSales, @NonNull ImageView salesSummaryBackArrow, @NonNull TextView tvBalance, @NonNull TextView tvLoanCount, @NonNull TextView tvTotalDownPayment) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rvSales = rvSales;
    this.salesSummaryBackArrow = salesSummaryBackArrow;
    this.tvBalance = tvBalance;
    this.tvLoanCount = tvLoanCount;
    this.tvTotalDownPayment = tvTotalDownPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root, which is what
    // bind expects. When asked, attaching is done by hand next, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_view_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewLoanBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the absent view's id, which the
    // message below reports.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }
      id = R.id.rvSales;
      RecyclerView rvSales = ViewBindings.findChildViewById(rootView, id);
      if (rvSales == null) {
        break missingId;
      }
      id = R.id.salesSummaryBackArrow;
      ImageView salesSummaryBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (salesSummaryBackArrow == null) {
        break missingId;
      }
      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }
      id = R.id.tvLoanCount;
      TextView tvLoanCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanCount == null) {
        break missingId;
      }
      id = R.id.tvTotalDownPayment;
      TextView tvTotalDownPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDownPayment == null) {
        break missingId;
      }
      // Runs only once all six views were found. The cast fails if the root is not a LinearLayout.
      return new ActivityViewLoanBinding((LinearLayout) rootView, fabAdd, rvSales, salesSummaryBackArrow, tvBalance, tvLoanCount, tvTotalDownPayment);
    }
    // Converts the numeric id into its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
