package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View

/**
 * Clicks of the loan ledger: kind 0 (the back arrow) closes it, kind 1 (the add button) opens the
 * payment form for this loan, which comes back here when the payment is saved.
 */
class ViewLoanClickListener(
    private val activity: ViewLoanActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.startActivity(
                Intent(activity, PayLoanActivity::class.java)
                    .putExtra("customerId", activity.customeremiId)
                    .putExtra("logId", activity.logId)
                    .putExtra("fromViewLoan", true)
            )
            else -> activity.finish()
        }
    }
}
