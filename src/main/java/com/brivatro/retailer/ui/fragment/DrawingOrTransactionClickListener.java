/*
 * Click handler whose target type depends on the variant. Variant 0 treats the target as a
 * DrawingViewUtils and clears it. Any other value treats it as a TransactionFragment and shows a
 * dialog listing "Credit" and "Debit".
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.brivatro.retailer.utils.DrawingViewUtils;
import com.qnextechnologies.retailer.R;

public final class DrawingOrTransactionClickListener implements View.OnClickListener {
    // 0 acts on a drawing view, any other value opens the transaction type picker
    public final int variant;

    /**
     * Must be a DrawingViewUtils for variant 0 and a TransactionFragment otherwise, or the cast in
     * onClick throws ClassCastException.
     */
    public final Object target;

    public DrawingOrTransactionClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((DrawingViewUtils) target).clear();
                return;
            default:
                TransactionFragment transactionFragment = (TransactionFragment) target;
                String[] items = new String[]{"Credit", "Debit"};
                AlertDialog.Builder builder = new AlertDialog.Builder(transactionFragment.requireActivity());
                builder.setTitle(transactionFragment.getString(R.string.select_transaction_type));
                // The chosen row index, 0 for "Credit" or 1 for "Debit", goes to
                // DialogClickListener with variant 5.
                builder.setItems(items, new DialogClickListener(transactionFragment, 5));
                // Fully qualified because this package has its own DialogDismissListener, which
                // takes an AlertDialog and a variant instead.
                builder.setNegativeButton(transactionFragment.getString(R.string.cancel), new com.brivatro.retailer.ui.DialogDismissListener(19));
                builder.show();
                return;
        }
    }
}
