/*
 * Handles a pay-loan screen's loading flag and payment result: type 0 is the loading flag and any
 * other type is the result. A successful response with status true either returns to the calling
 * screen or opens the loan view. A failed Result shows its exception message.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.utils.CommonUtils

class PayLoanCallback(
    val activity: PayLoanActivity,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        return when (type) {

            // 🔹 Loading State
            0 -> {
                // True shows the CommonUtils loading dialog; false dismisses
                // CommonUtils.activeDialog if one is set.
                val loading = value as Boolean
                if (loading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
                Unit
            }

            // 🔹 Success / Error
            else -> {
                val result = value as Result<PayEmiResponse>

                if (result.isSuccess) {

                    val response = result.getOrThrow()

                    // The server message is shown for every successful response. A response with
                    // status false shows only this message and changes nothing else.
                    Toast.makeText(
                        activity,
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()

                    if (response.status) {

                        val fromViewLoan =
                            activity.intent.getBooleanExtra("fromViewLoan", false)

                        // When started with fromViewLoan true, the activity hands RESULT_OK with
                        // status "Success" back to its caller. Otherwise it opens ViewLoanActivity
                        // with the customerId and logId it was started with. In both cases it then
                        // finishes.
                        if (fromViewLoan) {

                            val resultIntent = Intent().apply {
                                putExtra("status", "Success")
                            }

                            activity.setResult(Activity.RESULT_OK, resultIntent)
                            activity.finish()

                        } else {

                            activity.startActivity(
                                Intent(activity, ViewLoanActivity::class.java)
                                    .putExtra("customerId", activity.intent.getStringExtra("customerId"))
                                    .putExtra("logId", activity.intent.getStringExtra("logId"))
                            )

                            activity.finish()
                        }
                    }
                }

                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity,
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Unit
            }
        }
    }
}
