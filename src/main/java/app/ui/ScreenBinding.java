/*
 * Inflates fragment_transaction and exposes its filter button, search field, list, tabs and search
 * card. inflate adds the detached view to parent if asked and then calls bind, which requires five
 * ids in order and throws naming the first absent one. The constructor itself looks up
 * tvTransactionType under the root, and typeText refers to that same view. Unlike the other
 * bindings, the root is kept in a private field and reached only through getRoot.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_transaction: the wallet ledger, upcoming EMIs and e-NACH history tabs. The ledger's type label is tvTransactionType (typeText to TransactionResultHandler).
 */
public final class ScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CardView transactionSearch;

  /** The ledger's type (credit or debit) label. */
  @NonNull
  public final TextView tvTransactionType;

  /** The ledger's type label, as TransactionResultHandler names it. */
  @NonNull
  public final TextView typeText;

  public ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFilter, @NonNull EditText etSearch, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull CardView transactionSearch) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.transactionSearch = transactionSearch;
    // This lookup happens here rather than in bind, so bind's missing-view exception does not
    // cover this id. Building the binding directly through the constructor also performs the
    // lookup.
    this.tvTransactionType = rootView.findViewById(R.id.tvTransactionType);
    // typeText is assigned from the field just set rather than looked up again, so it holds the
    // identical reference.
    this.typeText = tvTransactionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below so that bind gets the inflated root rather than parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_filter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.transactionSearch;
      CardView transactionSearch = ViewBindings.findChildViewById(rootView, id);
      if (transactionSearch == null) {
        break missingId;
      }
      // This line is reached only when all five lookups succeed. The cast assumes a
      // ConstraintLayout root, and the constructor then performs the tvTransactionType lookup.
      return new ScreenBinding((ConstraintLayout) rootView, btnFilter, etSearch, recyclerView, tabLayout, transactionSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
