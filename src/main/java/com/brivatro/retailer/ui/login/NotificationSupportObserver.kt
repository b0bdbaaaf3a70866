/*
 * Handles values from one of two observed streams, chosen by type: type 0 treats the value as a
 * Boolean that shows or dismisses the shared loading dialog, and any other type treats it as a
 * Result<UpcomingEmiDetails>, whose data goes into the activity's items list or whose failure
 * becomes a toast.
 */
package com.brivatro.retailer.ui.login

import app.adapter.EmiTransactionAdapter
import android.widget.Toast
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class NotificationSupportObserver  // Constructor to pass the activity instance
    (
    private val activity: NotificationActivity, private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {

        if (type == 0) {
            // A value that is not a Boolean throws ClassCastException here, so a type-0 instance
            // must only observe a Boolean stream.
            val isReplacing = data as Boolean
            if (isReplacing) {
                CommonUtils.showLoadingDialog(activity)
            } else {
                CommonUtils.activeDialog?.dismiss()
            }
        } else {
            val result = data as Result<UpcomingEmiDetails>
            result.onSuccess {
                if (it.status) {
                    // When status is false or data is null, the list keeps whatever adapter it
                    // already had.
                    it.data?.let {
                        val adapter = EmiTransactionAdapter(it)
                        activity.binding.itemsRecycler.adapter = adapter
                    }
                }

            }.onFailure {
                val errorMsg = it.localizedMessage
                    ?: activity.getString(R.string.failed_to_load_support_details)
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
            }
        }

    }
}
