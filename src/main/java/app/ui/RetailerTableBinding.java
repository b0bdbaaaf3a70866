/*
 * Inflates activity_retailer_table and holds its back arrow, add-retailer button, two text labels
 * and TableLayout. inflate adds the detached view to parent if asked and then calls bind. bind
 * checks five ids in order and either constructs the binding or throws naming the first missing
 * one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_retailer_table.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class RetailerTableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView recentActivationBackArrow;

  @NonNull
  public final Button addRetailerBtn;

  @NonNull
  public final TextView retailerKey;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TableLayout table;

  public RetailerTableBinding(@NonNull LinearLayout rootView, @NonNull ImageView recentActivationBackArrow, @NonNull Button addRetailerBtn, @NonNull TextView retailerKey, @NonNull TextView balance, @NonNull TableLayout table) {
    this.root = rootView;
    this.recentActivationBackArrow = recentActivationBackArrow;
    this.addRetailerBtn = addRetailerBtn;
    this.retailerKey = retailerKey;
    this.balance = balance;
    this.table = table;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static RetailerTableBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload forwards with no parent and no attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the inflated root rather than parent.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_retailer_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerTableBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so the exception after the labelled block names
    // exactly the view that was not found. For example, it names id/table when only the table is
    // absent.
    int id;
    missingId: {
      id = R.id.recentActivationBackArrow;
      ImageView recentActivationBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (recentActivationBackArrow == null) {
        break missingId;
      }
      id = R.id.addRetailerBtn;
      Button addRetailerBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRetailerBtn == null) {
        break missingId;
      }
      id = R.id.retailerKey;
      TextView retailerKey = ViewBindings.findChildViewById(rootView, id);
      if (retailerKey == null) {
        break missingId;
      }
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }
      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }
      // The LinearLayout cast assumes the layout's top element has that type. Otherwise
      // ClassCastException is thrown, but only after all five lookups succeed.
      return new RetailerTableBinding((LinearLayout) rootView, recentActivationBackArrow, addRetailerBtn, retailerKey, balance, table);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
