/*
 * Applies a loan-view result to ViewLoanActivity's views. A success with a true status fills the
 * summary texts and the transaction list. A non-true status or a failure shows a toast instead.
 * Call it only after the activity's binding has been assigned in onCreate.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TransactionAdapter
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.qnextechnologies.retailer.R
import kotlin.Result

class ViewLoanResultUpdate(
    private val result: Result<ViewLoanResponse>,
    private val activity: ViewLoanActivity
) {
    /**
     * Declaring this as an operator lets callers run the update as ViewLoanResultUpdate(result,
     * activity)().
     */
    operator fun invoke() {
        result.onSuccess {
            // The explicit comparison with true sends a null status to the same no-data toast as
            // false.
            if (it.status== true) {
                val binding = activity.binding
                // If the summary or any of its fields is null, the matching text view is set to an
                // empty string.
                binding.tvLoanCount.text = it.summary?.loan_amount ?: ""
                binding.tvTotalDownPayment.text = it.summary?.total_paid_amount ?: ""
                binding.tvBalance.text = it.summary?.balance_amount ?: ""
                // Set up the adapter for transaction history
                val transactionHistory = it.transaction_history
                // A null or empty history removes any earlier adapter from the RecyclerView.
                if (!transactionHistory.isNullOrEmpty()) {
                    // A new LinearLayoutManager is set on every non-empty result, replacing the
                    // previous one.
                    binding.rvSales.layoutManager = LinearLayoutManager(activity)

                    val adapter = TransactionAdapter(transactionHistory, ViewLoanResultObserver(activity, 3))
                    binding.rvSales.adapter = adapter
                } else {
                    binding.rvSales.adapter = null
                }
            }else{
                Toast.makeText(activity,activity.getString(R.string.no_data_found_), Toast.LENGTH_SHORT)
                    .show()            }
        }
        // This falls back to the generic string resource when the throwable has no localized
        // message.
        result.onFailure { throwable ->
            Toast.makeText(
                activity, throwable.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
