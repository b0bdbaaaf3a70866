/*
 * Interprets values observed by SetMpinActivity according to caseIndex. Index 0 shows or hides the
 * inline loadingView. Any other index unwraps an Event holding a Result of LoginResponse and
 * toasts its message. A success with status "true" records the MPIN as set in UserPrefs, then
 * either finishes (when opened from the profile) or opens MainActivity before finishing.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import kotlin.Result

/**
 * Observer for SetMpin loading and result events.
 */
class SetMpinResultObserver(
    val caseIndex: Int,
    val activity: SetMpinActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> { // Loading observer
                // A null or non-Boolean value makes this cast throw.
                val isLoading = value as Boolean
                
                if (isLoading) {
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else {
                    activity.binding.loadingView.visibility = View.GONE
                }
            }
            else -> { // Result observer
                // The value must be a non-null Event, or this cast throws.
                val event = value as Event<*>
                
                // A null from getContentIfNotHandled is skipped by the let below, so nothing is
                // shown twice for the same event.
                val resultEvent = event.getContentIfNotHandled() as Result<LoginResponse>?
                resultEvent?.let { result ->
                    result.onSuccess { response ->
                        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                        
                        // status is compared with the string "true", so any other text, such as
                        // "false", only shows the toast.
                        if (response.status == "true") {
                            // Mark the MPIN as set
                            UserPrefs.mpinSetState = true
                            
                            if (activity.isFromProfile) {
                                activity.finish()
                            } else {
                                // Finishing after starting MainActivity removes this screen from
                                // the back stack.
                                val intent = Intent(activity, MainActivity::class.java)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                    
                    // A failure falls back to the something_went_wrong resource when the error has
                    // no localized message.
                    result.onFailure { error ->
                        Toast.makeText(
                            activity, 
                            error.localizedMessage ?: activity.getString(R.string.something_went_wrong), 
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
