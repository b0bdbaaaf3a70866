/*
 * bind resolves fifteen children of the root in a fixed order and throws on the first one absent.
 * A layout missing several views therefore reports only the first. inflate never lets the inflater
 * attach the view; when asked, it adds the root to the parent itself before binding. Every view
 * sits in a final field set once by the private constructor, and inflate and bind are the only
 * ways to get a binding.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * View binding of layout activity_main_pairing (the wireless pairing screen): three status lines,
 * the progress bar, the action buttons and the paired / discovered phone lists.
 */
public final class ActivityMainPairingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnAddPairedDevice;

  @NonNull
  public final Button btnAdbOtg;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnConnectAll;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnShowQr;

  @NonNull
  public final Button btnSetup;

  /**
   * pairedList and discoveredList are plain LinearLayouts, not RecyclerViews, so any rows they
   * show are child views placed in them directly.
   */
  @NonNull
  public final LinearLayout pairedList;

  @NonNull
  public final TextView pairedEmpty;

  @NonNull
  public final LinearLayout discoveredList;

  @NonNull
  public final TextView discoveredEmpty;

  /**
   * Private: only bind calls it, and only after every lookup has succeeded, so no field ends up
   * null.
   */
  private ActivityMainPairingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStatus,
      @NonNull TextView statusText,
      @NonNull TextView connectStatus,
      @NonNull ProgressBar progressBar,
      @NonNull Button btnAddPairedDevice,
      @NonNull Button btnAdbOtg,
      @NonNull Button btnScan,
      @NonNull Button btnConnectAll,
      @NonNull Button btnRefresh,
      @NonNull Button btnShowQr,
      @NonNull Button btnSetup,
      @NonNull LinearLayout pairedList,
      @NonNull TextView pairedEmpty,
      @NonNull LinearLayout discoveredList,
      @NonNull TextView discoveredEmpty) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.statusText = statusText;
    this.connectStatus = connectStatus;
    this.progressBar = progressBar;
    this.btnAddPairedDevice = btnAddPairedDevice;
    this.btnAdbOtg = btnAdbOtg;
    this.btnScan = btnScan;
    this.btnConnectAll = btnConnectAll;
    this.btnRefresh = btnRefresh;
    this.btnShowQr = btnShowQr;
    this.btnSetup = btnSetup;
    this.pairedList = pairedList;
    this.pairedEmpty = pairedEmpty;
    this.discoveredList = discoveredList;
    this.discoveredEmpty = discoveredEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_main_pairing, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPairingBinding bind(@NonNull View view) {
    // The layout's root must be a LinearLayout; any other view makes this cast throw
    // ClassCastException.
    LinearLayout rootView = (LinearLayout) view;
    int id;
    id = R.id.tvStatus;
    // Lookups follow the field order. The first one that returns null ends bind with an exception
    // naming that id.
    TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvStatus == null) {
      throw missing(rootView, id);
    }
    id = R.id.statusText;
    TextView statusText = ViewBindings.findChildViewById(rootView, id);
    if (statusText == null) {
      throw missing(rootView, id);
    }
    id = R.id.connectStatus;
    TextView connectStatus = ViewBindings.findChildViewById(rootView, id);
    if (connectStatus == null) {
      throw missing(rootView, id);
    }
    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw missing(rootView, id);
    }
    // The seven buttons are required as well, so a layout without, say, btnAdbOtg fails here at
    // bind time rather than later.
    id = R.id.btnAddPairedDevice;
    Button btnAddPairedDevice = ViewBindings.findChildViewById(rootView, id);
    if (btnAddPairedDevice == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnAdbOtg;
    Button btnAdbOtg = ViewBindings.findChildViewById(rootView, id);
    if (btnAdbOtg == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnScan;
    Button btnScan = ViewBindings.findChildViewById(rootView, id);
    if (btnScan == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnConnectAll;
    Button btnConnectAll = ViewBindings.findChildViewById(rootView, id);
    if (btnConnectAll == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnRefresh;
    Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
    if (btnRefresh == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnShowQr;
    Button btnShowQr = ViewBindings.findChildViewById(rootView, id);
    if (btnShowQr == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnSetup;
    Button btnSetup = ViewBindings.findChildViewById(rootView, id);
    if (btnSetup == null) {
      throw missing(rootView, id);
    }
    id = R.id.pairedList;
    LinearLayout pairedList = ViewBindings.findChildViewById(rootView, id);
    if (pairedList == null) {
      throw missing(rootView, id);
    }
    id = R.id.pairedEmpty;
    TextView pairedEmpty = ViewBindings.findChildViewById(rootView, id);
    if (pairedEmpty == null) {
      throw missing(rootView, id);
    }
    id = R.id.discoveredList;
    LinearLayout discoveredList = ViewBindings.findChildViewById(rootView, id);
    if (discoveredList == null) {
      throw missing(rootView, id);
    }
    id = R.id.discoveredEmpty;
    TextView discoveredEmpty = ViewBindings.findChildViewById(rootView, id);
    if (discoveredEmpty == null) {
      throw missing(rootView, id);
    }
    // Arguments follow the constructor's parameter order. Neighbouring TextViews and Buttons share
    // a type, so the compiler would not catch two of them swapped.
    return new ActivityMainPairingBinding(rootView, tvStatus, statusText, connectStatus, progressBar, btnAddPairedDevice, btnAdbOtg, btnScan, btnConnectAll, btnRefresh, btnShowQr, btnSetup, pairedList, pairedEmpty, discoveredList, discoveredEmpty);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the absent view's name in the form package:id/name.
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
