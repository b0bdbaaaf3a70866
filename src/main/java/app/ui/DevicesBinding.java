/*
 * Exposes the device list screen's views as typed fields. inflate hands the inflated tree to bind,
 * which resolves nineteen children through find in the order written. The constructor then looks
 * up two more itself. A second set of fields (the search field, the four counts, the date layouts
 * and texts) is copied from the same parameters, so each is another name for a view already held.
 * There is only the three-argument inflate, so callers always pass a parent and the attach flag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

/**
 * The devices list (fragment_devices); DevicesFragment builds it from the views it looks up.
 * getRoot returns the ConstraintLayout passed as rootView. Many parameters share a type, so
 * arguments passed out of order still compile and bind the wrong fields.
 */
public final class DevicesBinding implements ViewBinding {
  /**
   * Public, so callers can read binding.root directly; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout layoutFilters;

  /**
   * Also reachable as activeCount; the next three pair with inactiveCount, lockCount and
   * totalCount the same way.
   */
  @NonNull
  public final TextView llDevicesActiveDevices;

  @NonNull
  public final TextView llDevicesInactiveDevices;

  @NonNull
  public final TextView llDevicesLockDevices;

  @NonNull
  public final TextView llDevicesTotalDevices;

  /**
   * Also reachable as layoutEndDate, and llStartDate as layoutStartDate.
   */
  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llFilterControl;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final Switch switchToggle;

  /**
   * Also reachable as endDateText, and tvStartDate as startDateText.
   */
  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartDate;

  // The same views under the names the list and filter helpers (DevicesObserver,
  // DeviceFilterListener, DevicesDateListener) read.
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView activeCount;

  @NonNull
  public final TextView inactiveCount;

  @NonNull
  public final TextView lockCount;

  @NonNull
  public final LinearLayout layoutStartDate;

  @NonNull
  public final LinearLayout layoutEndDate;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView endDateText;

  // The lock choice that CheckedChangeHandler shows or hides (hidden in the layout).
  @NonNull
  public final LinearLayout lockContainer;

  @NonNull
  public final Switch lockSwitch;

  /**
   * Unlike the other parameters, lockContainer and lockSwitch are not passed in. They are looked
   * up from rootView at the end, so even a direct caller with all nineteen views gets a
   * NullPointerException if the root lacks those two ids.
   */
  public DevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFilter,
      @NonNull EditText etSearch,
      @NonNull ImageView ivCalendar,
      @NonNull ImageView ivFilter,
      @NonNull ImageView ivSort,
      @NonNull LinearLayout layoutFilters,
      @NonNull TextView llDevicesActiveDevices,
      @NonNull TextView llDevicesInactiveDevices,
      @NonNull TextView llDevicesLockDevices,
      @NonNull TextView llDevicesTotalDevices,
      @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llFilterControl,
      @NonNull LinearLayout llStartDate,
      @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView rvDevices,
      @NonNull Switch switchToggle,
      @NonNull TextView tvEndDate,
      @NonNull TextView tvReset,
      @NonNull TextView tvStartDate) {
    this.root = rootView;
    this.btnFilter = btnFilter;
    this.etSearch = etSearch;
    this.ivCalendar = ivCalendar;
    this.ivFilter = ivFilter;
    this.ivSort = ivSort;
    this.layoutFilters = layoutFilters;
    this.llDevicesActiveDevices = llDevicesActiveDevices;
    this.llDevicesInactiveDevices = llDevicesInactiveDevices;
    this.llDevicesLockDevices = llDevicesLockDevices;
    this.llDevicesTotalDevices = llDevicesTotalDevices;
    this.llEndDate = llEndDate;
    this.llFilterControl = llFilterControl;
    this.llStartDate = llStartDate;
    this.radioGroup = radioGroup;
    this.rvDevices = rvDevices;
    this.switchToggle = switchToggle;
    this.tvEndDate = tvEndDate;
    this.tvReset = tvReset;
    this.tvStartDate = tvStartDate;
    this.searchEditText = etSearch;
    // Each count alias takes the view whose name matches it. Swapping two of these lines would
    // still compile but show a count under the wrong label.
    this.totalCount = llDevicesTotalDevices;
    this.activeCount = llDevicesActiveDevices;
    this.inactiveCount = llDevicesInactiveDevices;
    this.lockCount = llDevicesLockDevices;
    this.layoutStartDate = llStartDate;
    this.layoutEndDate = llEndDate;
    this.startDateText = tvStartDate;
    this.endDateText = tvEndDate;
    // Goes through the same find as bind, so a missing lock view fails with the same message form,
    // naming lockContainer or lockSwitch.
    this.lockContainer = find(rootView, R.id.lockContainer);
    this.lockSwitch = find(rootView, R.id.lockSwitch);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static DevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attaching is done by hand below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the ConstraintLayout cast runs first and the
    // lookups follow in the order written. A root of another type throws ClassCastException before
    // any lookup. Otherwise the first missing id in this list is the one reported.
    return new DevicesBinding((ConstraintLayout) rootView,
        find(rootView, R.id.btn_filter),
        find(rootView, R.id.etSearch),
        find(rootView, R.id.ivCalendar),
        find(rootView, R.id.ivFilter),
        find(rootView, R.id.ivSort),
        find(rootView, R.id.layoutFilters),
        find(rootView, R.id.ll_devices_active_devices),
        find(rootView, R.id.ll_devices_inactive_devices),
        find(rootView, R.id.ll_devices_lock_devices),
        find(rootView, R.id.ll_devices_total_devices),
        find(rootView, R.id.ll_end_date),
        find(rootView, R.id.llFilterControl),
        find(rootView, R.id.ll_start_date),
        find(rootView, R.id.radioGroup),
        find(rootView, R.id.rvDevices),
        find(rootView, R.id.switchToggle),
        find(rootView, R.id.tvEndDate),
        find(rootView, R.id.tv_reset),
        find(rootView, R.id.tvStartDate));
  }

  /**
   * The generic return lets one helper serve every widget type. The cast to the concrete type
   * happens at the call site, so a view with the right id but the wrong class fails there with
   * ClassCastException, not with the NullPointerException below.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The int id is turned into its resource name, of the form package:id/lockSwitch, so the
      // message names the view.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
