/*
 * Turns LiveData values for the app-lock screen into UI actions, and kind decides how each value
 * is read. Kind 0 shows or hides the loading dialog held in CommonUtils. Kind 1 preselects locked
 * packages in the activity's adapter. Any other kind handles the result of a request that returns
 * a response body. Every value is cast unchecked, so each instance must observe data of the
 * matching type.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.data.model.LockedAppsData
import com.google.gson.Gson
import lockedapps.ListResponse

class AppLockObserver(
    val activity: AppLockActivity,
    val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val loading = value as Boolean
                with(activity) {
                    if (loading) com.brivatro.retailer.utils.CommonUtils.showLoadingDialog(activity)
                    else com.brivatro.retailer.utils.CommonUtils.activeDialog?.dismiss()
                }
            }
            1 -> {
                val event = value as com.brivatro.retailer.utils.Event<Result<ListResponse>>
                with(activity) {
                    event.getContentIfNotHandled()?.let { res ->
                        if (res.isSuccess) {
                            // Only the first element of data is used: it is serialized and parsed
                            // again as LockedAppsData to read lockedPackages, and an empty list
                            // selects no packages.
                            val list = res.getOrNull()!!.data
                            val pkgs =
                                if (list.isEmpty()) emptyList()
                                else Gson().fromJson(
                                    Gson().toJson(list.first()),
                                    LockedAppsData::class.java
                                ).lockedPackages
                            adapter.selectPackages(pkgs)
                        }
                    }
                }
            }
            else -> {
                val event = value as com.brivatro.retailer.utils.Event<Result<okhttp3.ResponseBody>>
                with(activity) {
                    event.getContentIfNotHandled()?.let { res ->
                        if (res.isSuccess) {
                            res.getOrNull()
                            showRetryDialog()
                        }
                        if (res.exceptionOrNull() != null) {
                            showRetryDialog()
                        }
                    }
                }
            }
        }
    }
}
