/*
 * Interprets values observed by CheckEnachStatusActivity according to caseIndex. Index 0 reads a
 * loading flag that shows or dismisses the shared loading dialog. Any other index reads a nullable
 * Result of AddEnachResponse and returns a "status" extra to the caller through setResult before
 * finishing.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R
import java.util.Locale
import kotlin.Result

/**
 * Observer for CheckEnach result events.
 */
class CheckEnachResultObserver(val activity: CheckEnachStatusActivity, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> { // Loading observer
                // A null or non-Boolean value makes this cast throw.
                val isLoading = value as Boolean
                
                if (isLoading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    // Dismisses whatever dialog CommonUtils holds in activeDialog; nothing happens
                    // when it is null.
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            else -> { // Result observer
                // A null value is skipped by the let below, so nothing is returned to the caller.
                val resultEvent = value as Result<AddEnachResponse>?
                resultEvent?.let { result ->
                    result.onSuccess { response ->
                        val status = response.mandate_status?.lowercase(Locale.ROOT)
                        // The status extra is mandate_status lowercased with Locale.ROOT, so
                        // "APPROVED" becomes "approved" on any device locale, and it stays null
                        // when the response has no mandate_status.
                        if (response.status) {
                            // Return status to caller
                            val resultIntent = Intent()
                            resultIntent.putExtra("status", status)
                            activity.setResult(Activity.RESULT_OK, resultIntent)
                            activity.finish()
                        } else {
                            // When not successful, return "Not Found" if requested
                            if (activity.returnNotFound) {
                                // When returnNotFound is false, an unsuccessful response leaves
                                // the screen open with no message.
                                val resultIntent = Intent()
                                resultIntent.putExtra("status", "Not Found")
                                activity.setResult(Activity.RESULT_OK, resultIntent)
                                activity.finish()
                            }
                        }
                    }
                    
                    result.onFailure { error ->
                        Toast.makeText(
                            activity, 
                            error.localizedMessage ?: activity.getString(R.string.something_went_wrong), 
                            Toast.LENGTH_SHORT
                        ).show()
                        // After the toast, a failure is reported to the caller just like an
                        // unsuccessful response, but only when returnNotFound is set.
                        if (activity.returnNotFound) {
                            val resultIntent = Intent()
                            resultIntent.putExtra("status", "Not Found")
                            activity.setResult(Activity.RESULT_OK, resultIntent)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
