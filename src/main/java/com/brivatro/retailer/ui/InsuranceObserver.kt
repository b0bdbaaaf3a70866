/*
 * Applies LiveData values to the insurance list screen, and kind decides which type each value is
 * cast to. Kind 0 shows or dismisses the loading dialog, and kind 1 fills and starts the banner
 * slider. Any other kind fills the plan list or shows an error toast. A value of the wrong type
 * throws on the unchecked cast.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import app.adapter.BannerSliderAdapter
import app.adapter.InsurancePlanAdapter
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.InsuranceListResponse
import com.brivatro.retailer.data.model.InsurancePlan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qnextechnologies.retailer.R

class InsuranceObserver(
    val activity: InsuranceListActivity,
    val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean
                if (isLoading) {
                    com.brivatro.retailer.utils.CommonUtils.showLoadingDialog(activity)
                } else {
                    com.brivatro.retailer.utils.CommonUtils.activeDialog?.dismiss()
                }
            }
            1 -> {
                val result = value as Result<BannerResponse>
                // Banners are set only when status is true and data is non-empty; otherwise the
                // slider keeps what it already had.
                result.onSuccess { response ->
                    if (response.status) {
                        val list = response.data
                        if (list != null && list.isNotEmpty()) {
                            activity.binding.bannerSlider.setSliderAdapter(
                                BannerSliderAdapter(
                                    list
                                )
                            )
                            activity.binding.bannerSlider.startAutoCycle()
                        }
                    }
                }
                // A failed banner request is ignored without any message.
                result.onFailure { }
            }
            else -> {
                // A null result is allowed and does nothing.
                val result = value as Result<InsuranceListResponse>?
                result?.let {
                    if (it.isSuccess) {
                        val response = it.getOrNull()
                        val insurancePlans = response?.data
                        if (response?.status == true && insurancePlans != null && insurancePlans.size > 0) {
                            // The plans go to a JSON tree and back, so the adapter gets a new
                            // MutableList<InsurancePlan> built from the JSON of data.
                            val jsonArray = Gson().toJsonTree(insurancePlans).asJsonArray
                            activity.binding.insuranceList.adapter =
                                InsurancePlanAdapter(
                                    activity,
                                    Gson().fromJson<MutableList<InsurancePlan>>(jsonArray, object : TypeToken<MutableList<InsurancePlan>>(){}.type)
                                )
                        }
                    }

                    // A failed result shows the exception's localized message, or the generic
                    // string when that message is null.
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            activity,
                            exception.localizedMessage
                                ?: activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
