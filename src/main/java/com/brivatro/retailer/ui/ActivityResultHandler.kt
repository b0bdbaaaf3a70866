/*
 * Routes an activity result according to `kind`. For kind 2 it hands the result to
 * `MainActivity.onAuthResult`. Any other kind treats `owner` as a `DirectMandateActivity` and, on
 * `RESULT_OK`, shows the returned "status" extra in an alert dialog.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity-result callback shared by [DirectMandateActivity] and [MainActivity].
 */
class ActivityResultHandler(
    val owner: BaseThemeActivity,
    /** Which call site this instance serves; each branch casts [owner] accordingly. */
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            KIND_MAIN_AUTH -> {
                MainActivity.onAuthResult(owner as MainActivity, result)
            }
            else -> {
                // Every kind other than 2 reaches this branch, so `owner` must be a
                // `DirectMandateActivity` or the cast throws `ClassCastException`.
                val activity = owner as DirectMandateActivity
                val value = result
                if (value.resultCode == Activity.RESULT_OK) {
                    val intent: Intent? = value.data
                    // If the result has no data or no "status" extra, `status` is null and the
                    // dialog text reads "null".
                    val status: String? = intent?.getStringExtra("status")
                    activity.showAlertDialog(activity, "Customer ENACH Status !!",
                        "E-MANDATE status is :- $status")
                }
            }
        }
    }

    private companion object {
        const val KIND_MAIN_AUTH = 2
    }
}
