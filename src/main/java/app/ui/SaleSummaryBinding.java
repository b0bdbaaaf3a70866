/*
 * Inflates activity_sale_summary and gives typed access to its back arrow and four summary
 * TextViews: emiDeviceCount, totalSales, totalFinance and totalDp. The three-argument inflate
 * inflates detached, adds the view to parent if asked, and calls bind. bind checks each id in
 * order and builds the binding only if all five are found; otherwise it throws naming the missing
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_sale_summary.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class SaleSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView salesSummaryBackArrow;

  @NonNull
  public final TextView emiDeviceCount;

  @NonNull
  public final TextView totalSales;

  @NonNull
  public final TextView totalFinance;

  @NonNull
  public final TextView totalDp;

  public SaleSummaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView salesSummaryBackArrow, @NonNull TextView emiDeviceCount, @NonNull TextView totalSales, @NonNull TextView totalFinance, @NonNull TextView totalDp) {
    this.root = rootView;
    this.salesSummaryBackArrow = salesSummaryBackArrow;
    this.emiDeviceCount = emiDeviceCount;
    this.totalSales = totalSales;
    this.totalFinance = totalFinance;
    this.totalDp = totalDp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static SaleSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false because attaching would make it return parent, and bind
    // needs the inflated root. The attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sale_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleSummaryBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and id is updated before each one. Leaving the block early
    // carries the missing view's id into the message, for example one ending in id/totalFinance
    // when only that TextView is absent.
    int id;
    missingId: {
      id = R.id.salesSummaryBackArrow;
      ImageView salesSummaryBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (salesSummaryBackArrow == null) {
        break missingId;
      }
      id = R.id.emiDeviceCount;
      TextView emiDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (emiDeviceCount == null) {
        break missingId;
      }
      id = R.id.totalSales;
      TextView totalSales = ViewBindings.findChildViewById(rootView, id);
      if (totalSales == null) {
        break missingId;
      }
      id = R.id.totalFinance;
      TextView totalFinance = ViewBindings.findChildViewById(rootView, id);
      if (totalFinance == null) {
        break missingId;
      }
      id = R.id.totalDp;
      TextView totalDp = ViewBindings.findChildViewById(rootView, id);
      if (totalDp == null) {
        break missingId;
      }
      // The LinearLayout cast on rootView assumes the type of the layout's top element. It runs
      // only after all five children are found.
      return new SaleSummaryBinding((LinearLayout) rootView, salesSummaryBackArrow, emiDeviceCount, totalSales, totalFinance, totalDp);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
