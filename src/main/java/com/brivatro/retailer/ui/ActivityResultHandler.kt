package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import f.a_2
import f.b_2
import q5.t_2
import x4.d_2

/**
 * Activity-result callback shared by [DirectMandateActivity] and [MainActivity].
 */
class ActivityResultHandler(
    val owner: BaseThemeActivity,
    /** Which call site this instance serves; each branch casts [owner] accordingly. */
    val kind: Int,
) : t_2, d_2, b_2<Any?> {
    override fun a(result: Any?) {
        // Any kind other than KIND_MAIN_AUTH is treated as a mandate result, so owner must be a
        // DirectMandateActivity.
        when (kind) {
            KIND_MAIN_AUTH -> {
                MainActivity.onAuthResult(owner as MainActivity, result as a_2)
            }
            else -> {
                val activity = owner as DirectMandateActivity
                val value = result as a_2
                // Results that are not OK are ignored without feedback.
                if (value.resultCode == Activity.RESULT_OK) {
                    val intent: Intent? = value.data
                    // A missing extra is shown as "null" in the dialog text.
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
