package com.brivatro.retailer.ui

import android.app.AlertDialog
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.TransactionHistory
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.ui.ViewLoanActivity.Companion.handlePayEmiEvent
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event

/**
 * The loan ledger's callbacks: kind 0 the ledger result, 1 the loading flag, 2 the result of a
 * deletion, 3 a tap on a payment's delete icon (asks before deleting).
 */
class ViewLoanResultObserver(
    private val activity: ViewLoanActivity,
    private val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> ViewLoanResultUpdate(value as Result<ViewLoanResponse>, activity)()
            1 -> if (value as Boolean) {
                CommonUtils.showLoadingDialog(activity)
            } else {
                CommonUtils.activeDialog?.dismiss()
            }
            2 -> activity.handlePayEmiEvent(value as Event<Result<PayEmiResponse>>)
            else -> {
                val transaction = value as TransactionHistory
                AlertDialog.Builder(activity)
                    .setTitle("Delete Payment")
                    .setMessage("Are you sure you want to delete this payment?")
                    .setPositiveButton("Yes", DialogActionListener(5, activity, transaction.transaction_id.orEmpty()))
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        }
    }
}
