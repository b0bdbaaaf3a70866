/*
 * Serves as the callback for two parts of EnachOnboadingActivity's submission, chosen by mode.
 * Mode 0 takes a loading flag and shows or dismisses the shared loading dialog. Any other mode
 * takes the submission Result and reports it with toasts. Both branches return Unit to satisfy the
 * Function1 from Any? to Any?.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class EnachSubmitHandler(
    private val activity: EnachOnboadingActivity,
    private val mode: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                // value must be a non-null Boolean here; null or any other type makes the cast
                // throw.
                val loading = value as Boolean
                if (loading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
                Unit
            }
            else -> {
                val response = value as Result<CreateEnachOnboardingResponse>?
                response?.getOrNull()?.let { result ->
                    if (result.status) {
                        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
                        activity.onBackPressed()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.failed_to_add_kyc_details__),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
                response?.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        activity,
                        error.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                Unit
            }
        }
    }
}
