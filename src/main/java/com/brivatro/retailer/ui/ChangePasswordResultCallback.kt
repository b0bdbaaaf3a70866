/*
 * Handles the two kinds of value a change-password screen observes. Kind 0 turns a Boolean loading
 * flag into showing or dismissing the shared loading dialog, and any other kind reads an Event
 * carrying the onboarding Result. A successful result toasts the server message and, when its
 * status is true, clears three of the activity's inputs; a failed result toasts the exception's
 * message.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event

class ChangePasswordResultCallback(
    private val activity: ChangePasswordActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {

        when (kind) {

            0 -> {

                val isLoading = result as Boolean

                if (isLoading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    // Dismisses whatever dialog CommonUtils currently holds as active; when that
                    // is null, nothing happens.
                    CommonUtils.activeDialog?.dismiss()
                }
            }

            else -> {

                val event = result as Event<Result<CreateEnachOnboardingResponse>>

                // When the Event yields null, nothing at all is done for this value.
                event.contentIfNotHandled
                    ?.let { onboardingResult ->

                        if (onboardingResult.isSuccess) {

                            val response =
                                onboardingResult.getOrNull()

                            response?.message
                                ?.let {

                                    Toast.makeText(
                                        activity,
                                        it,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            // A null response or a false status leaves the old, new and confirm
                            // passwords in place.
                            if (response?.status == true) {

                                activity.binding.nameInput.setText("")
                                activity.binding.phoneInput.setText("")
                                activity.binding.emailInput.setText("")
                            }
                        }

                        // A Result is either a success or a failure, so at most one of this block
                        // and the success block above shows a toast.
                        onboardingResult
                            .exceptionOrNull()
                            ?.let { throwable ->

                                Toast.makeText(
                                    activity,
                                    throwable.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    }
            }
        }
    }
}
