/*
 * Binds the five views of activity_pay_loan to final fields: a submit button, amount and remark
 * inputs, a back arrow and a mode spinner. inflate passes the detached root to bind, which checks
 * each id in turn and throws on the first one missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qnextechnologies.retailer.R;

/**
 * View binding of activity_pay_loan: the form that records an instalment payment.
 */
public final class ActivityPayLoanBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the view fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView salesSummaryBackArrow;

  @NonNull
  public final Spinner spMode;

  /**
   * The two EditText parameters share a type, so swapping etAmount and etRemark still compiles and
   * binds them the wrong way round.
   */
  public ActivityPayLoanBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull EditText etAmount, @NonNull EditText etRemark, @NonNull ImageView salesSummaryBackArrow, @NonNull Spinner spMode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAmount = etAmount;
    this.etRemark = etRemark;
    this.salesSummaryBackArrow = salesSummaryBackArrow;
    this.spMode = spMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true the root is added to parent
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_pay_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayLoanBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the id that failed, and control skips the return to reach the
    // throw.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }
      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }
      id = R.id.salesSummaryBackArrow;
      ImageView salesSummaryBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (salesSummaryBackArrow == null) {
        break missingId;
      }
      id = R.id.spMode;
      Spinner spMode = ViewBindings.findChildViewById(rootView, id);
      if (spMode == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPayLoanBinding((LinearLayout) rootView, btnSubmit, etAmount, etRemark, salesSummaryBackArrow, spMode);
    }
    // This local shares its name with the block label missingId. Java keeps labels and variables
    // in separate namespaces, so both compile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
