/*
 * inflate never lets the inflater attach the view. When asked, it adds the root to the parent
 * itself, then passes the view to bind. bind looks up five children by id and throws on the first
 * one it does not find. The private constructor sets each view once in a final field, so a binding
 * can only come from inflate or bind.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * View binding of layout activity_adb_otg (ADB over USB OTG): the USB status line, the progress
 * bar and the phone's model, brand and device name.
 */
public final class ActivityAdbOtgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUsbStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvDevice;

  private ActivityAdbOtgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUsbStatus,
      @NonNull ProgressBar progressBar,
      @NonNull TextView tvModel,
      @NonNull TextView tvBrand,
      @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.tvUsbStatus = tvUsbStatus;
    this.progressBar = progressBar;
    this.tvModel = tvModel;
    this.tvBrand = tvBrand;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdbOtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdbOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's root rather than the parent, so bind gets the
    // right view and the root is added exactly once. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_adb_otg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdbOtgBinding bind(@NonNull View view) {
    // The layout's root must be a LinearLayout; any other view makes this cast throw
    // ClassCastException.
    LinearLayout rootView = (LinearLayout) view;
    // id always holds the id being looked up, so the exception can name the child that was absent.
    int id;
    id = R.id.tvUsbStatus;
    // A child missing from the layout gives null, which becomes an exception rather than a binding
    // with a null field.
    TextView tvUsbStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvUsbStatus == null) {
      throw missing(rootView, id);
    }
    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw missing(rootView, id);
    }
    id = R.id.tvModel;
    TextView tvModel = ViewBindings.findChildViewById(rootView, id);
    if (tvModel == null) {
      throw missing(rootView, id);
    }
    id = R.id.tvBrand;
    TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
    if (tvBrand == null) {
      throw missing(rootView, id);
    }
    id = R.id.tvDevice;
    TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
    if (tvDevice == null) {
      throw missing(rootView, id);
    }
    return new ActivityAdbOtgBinding(rootView, tvUsbStatus, progressBar, tvModel, tvBrand, tvDevice);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the name in the form package:id/name, for example the tvModel entry.
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
