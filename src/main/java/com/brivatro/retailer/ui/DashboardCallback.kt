/*
 * Handles two LiveData results for the multi-dashboard screen: kind 0 fills the banner slider from
 * a BannerResponse and starts auto-cycling, and any other kind stores the first support record's
 * supportNumber into activity.userName, toasting on failure.
 */
package com.brivatro.retailer.ui

import app.adapter.BannerSliderAdapter
import android.widget.Toast
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse

class DashboardCallback(
    val activity: MultiDashboardActivity,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // Unlike the other kind, the banner Result is cast as non-null, so a null value
                // for kind 0 throws.
                val result = p as Result<BannerResponse>
                result.let {
                    it.getOrNull()?.let { response ->
                        if (response.status) {
                            // An empty or missing data list, or a false status, leaves the current
                            // slider adapter untouched.
                            if (!response.data.isNullOrEmpty()) {
                                activity.binding.imageSlider.setSliderAdapter(BannerSliderAdapter(response.data))
                                activity.binding.imageSlider.startAutoCycle()
                            }
                        }
                    }

                    // Banner load failures are ignored
                    it.exceptionOrNull()
                }
            }
            else -> {
                val result = p as Result<CustomerSupportResponse>?
                if (result != null) {
                    with(result) {
                        getOrNull()?.let { response ->
                            val responseData = response.data

                            // Status is compared as the string "true" here, while the banner
                            // status above is a Boolean.
                            if (response.status == "true" && responseData != null && responseData.isNotEmpty()) {
                                val data = responseData[0]

                                // A null first element stores an empty string rather than null.
                                activity.userName = data?.supportNumber ?: ""
                            }
                        }
                        exceptionOrNull()?.let { throwable ->
                            val message = throwable.localizedMessage ?: "Failed to load support details"
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
