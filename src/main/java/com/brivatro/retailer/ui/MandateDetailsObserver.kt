/*
 * Drives MandateDetailsActivity from observed values, with caseIndex deciding how each value is
 * read. Index 0 is a loading flag for the shared dialog. Index 1 is a Result of
 * MandateViewResponse that fills the bound views and sets the status badge and buttons. Index 2
 * hands an AddEnachResponse Result to MandateDetailsActivity.handleEnachResult, and any other
 * index only toasts the message or the error. Case 1 writes through activity.binding, so the
 * binding must be set before such a value arrives.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R
import kotlin.Result

/**
 * Observer for MandateDetails data.
 */
class MandateDetailsObserver(val activity: MandateDetailsActivity, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> { // Loading observer
                // A null or non-Boolean value makes this cast throw.
                val isLoading = value as Boolean
                
                if (isLoading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            1 -> { // MandateViewResponse result observer
                // A null Result is skipped by the let below and leaves the views as they are.
                val resultEvent = value as Result<MandateViewResponse>?
                resultEvent?.let { result ->
                    result.onSuccess { response ->
                        if (response.status) {
                            // When status is true but data is null, nothing changes and no toast
                            // is shown.
                            response.data?.let { data ->
                                // Populate UI with data
                                activity.binding.apply {
                                    customerName.text = data.customer_name
                                    customerMobile.text = data.customer_mobile
                                    customerEmail.text = data.customer_email_id
                                    
                                    startDate.text = data.start_date
                                    endDate.text = data.end_date
                                    // Numeric fields are shown through toString, so the text
                                    // carries no grouping or currency sign.
                                    maxAmount.text = data.max_amount.toString()
                                    productAmount.text = data.productAmount.toString()
                                    downPayment.text = data.downPayment.toString()
                                    processingFee.text = data.processingFee
                                    otherCharges.text = data.otherCharges
                                    frequency.text = data.frequency
                                    // Yields text such as "2500 X 12" for an EMI of 2500 over 12
                                    // instalments; a null field prints as "null".
                                    emiInfo.text = "${data.emi_amount} X ${data.emiCount}"
                                    
                                    // Set status with appropriate color
                                    statusView.text = when(data.mandate_status) {
                                        "0" -> {
                                            // Each branch sets the background first and then
                                            // yields the label assigned to statusView.text, so
                                            // colour and text always come from the same case.
                                            statusView.setBackgroundResource(R.drawable.bg_status_pending)
                                            "In-Process"
                                        }
                                        "1" -> {
                                            statusView.setBackgroundResource(R.drawable.bg_status_approved)
                                            "Approved"
                                        }
                                        "2" -> {
                                            statusView.setBackgroundResource(R.drawable.bg_status_failed)
                                            "Failed"
                                        }
                                        "false" -> {
                                            // mandate_status is compared as a string, so the
                                            // literal "false" gets its own branch.
                                            statusView.setBackgroundResource(R.drawable.bg_status_failed)
                                            "Not Applied"
                                        }
                                        else -> {
                                            // Any unmatched value, null included, shows "Unknown"
                                            // with the pending background.
                                            statusView.setBackgroundResource(R.drawable.bg_status_pending)
                                            "Unknown"
                                        }
                                    }
                                    
                                    // Show/hide buttons based on status
                                    if (data.mandate_status == "0") {
                                        // In-Process: Show both buttons
                                        primaryButton.visibility = View.VISIBLE
                                        secondaryButton.visibility = View.VISIBLE
                                    } else if (data.mandate_status == "2"){
                                        // Status "2" keeps only the secondary button; every value
                                        // other than "0" and "2", null included, hides both
                                        // buttons.
                                        primaryButton.visibility = View.GONE
                                        secondaryButton.visibility = View.VISIBLE
                                    } else {
                                        // Other status: hide both buttons
                                        primaryButton.visibility = View.GONE
                                        secondaryButton.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            // A false status only toasts and leaves any previously filled fields
                            // unchanged.
                            Toast.makeText(activity, activity.getString(R.string.no_data_found_), Toast.LENGTH_SHORT).show()
                        }
                    }
                    
                    // The error's localized message is preferred, with a fixed English text used
                    // when it is null.
                    result.onFailure { error ->
                        Toast.makeText(
                            activity, 
                            error.localizedMessage ?: "Something went wrong", 
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            2 -> { // Result handled by the activity
                // The Result is passed on as cast, null included, so handleEnachResult must handle
                // a null value itself.
                MandateDetailsActivity.handleEnachResult(activity, value as Result<AddEnachResponse>?)
            }
            else -> { // AddEnachResponse result observer
                // Any index above 2 or below 0 lands here; a success toasts response.message
                // whatever its status flag says.
                val resultEvent = value as Result<AddEnachResponse>?
                resultEvent?.let { result ->
                    result.onSuccess { response ->
                        Toast.makeText(activity, response.message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                    
                    // A failure shows the error's localized message, or the fixed fallback when
                    // there is none.
                    result.onFailure { error ->
                        Toast.makeText(
                            activity, 
                            error.localizedMessage ?: "Something went wrong", 
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
