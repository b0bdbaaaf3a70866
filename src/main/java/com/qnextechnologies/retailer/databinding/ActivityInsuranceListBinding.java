/*
 * bind checks the back button, the banner slider and the list, in that order, inside a labelled
 * block. A null lookup breaks out of the block with id still holding that view's id. The code
 * after the block then turns that id into an exception. The block returns a binding only when all
 * three views are found.
 */
package com.qnextechnologies.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * View binding of activity_insurance_list.xml, written by hand: getRoot returns the LinearLayout root.
 */
public final class ActivityInsuranceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SliderView bannerSlider;

  @NonNull
  public final RecyclerView insuranceList;

  /**
   * Public, so a caller can also build a binding from views it already holds, with no lookup.
   */
  public ActivityInsuranceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull SliderView bannerSlider, @NonNull RecyclerView insuranceList) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.bannerSlider = bannerSlider;
    this.insuranceList = insuranceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityInsuranceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root. The root is added to the
    // parent only below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_insurance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.bannerSlider;
      SliderView bannerSlider = ViewBindings.findChildViewById(rootView, id);
      if (bannerSlider == null) {
        break missingId;
      }
      id = R.id.insuranceList;
      RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }
      // The cast runs only after all three children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityInsuranceListBinding((LinearLayout) rootView, ivBack, bannerSlider, insuranceList);
    }
    // Reached only through break, so id is the first child that was not found.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
