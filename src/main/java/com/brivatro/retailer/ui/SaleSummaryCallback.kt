/*
 * Handles the sale summary screen's observed values: kind 0 shows or dismisses the shared loading
 * dialog from a Boolean, and any other kind takes a bare Result of the summary request. A success
 * with status true copies four figures onto the screen. A false status toasts the server message,
 * and a failure toasts the exception text.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class SaleSummaryCallback(
    private val activity: SaleSummaryActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {

        when (kind) {

            0 -> {

                val isLoading = result as Boolean

                if (isLoading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
            }

            else -> {

                // The Result is not wrapped in an Event, so every value passed here is rendered
                // again, not just the first.
                val result = result as Result<SaleSummaryResponse>

                if (result.isSuccess) {

                    val response = result.getOrNull()

                    if (response?.status == true) {

                        // A true status with null data leaves the previous figures on screen.
                        response.data?.let { data ->

                            activity.binding.emiDeviceCount.text =
                                data.emi_device_count.toString()

                            activity.binding.totalSales.text =
                                data.total_sales

                            activity.binding.totalFinance.text =
                                data.total_finance_values_plus_other_and_int

                            activity.binding.totalDp.text =
                                data.total_dp
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            response?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Falls back to the something-went-wrong resource when the exception has no
                // localized message.
                result.exceptionOrNull()?.let { throwable ->

                    Toast.makeText(
                        activity,
                        throwable.localizedMessage
                            ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
