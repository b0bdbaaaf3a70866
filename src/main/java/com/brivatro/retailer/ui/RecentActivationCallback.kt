package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecentActivationAdapter
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

/**
 * The recent-activations screen's callbacks, as HomeResultHandler kinds 9 and 11 are the home
 * list's: kind 0 the loading flag, kind 1 the device list result, any other kind a tapped row's
 * DeviceItem, whose details open over the list.
 */
class RecentActivationCallback(
    val activity: RecentActivationActivity,
    val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            1 -> {
                val result = value as Result<DeviceListResponse>
                result.onSuccess { response ->
                    val list = response.data
                    if (response.status && list != null) {
                        activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity)
                        activity.binding.recyclerView.adapter =
                            RecentActivationAdapter(activity, list, RecentActivationCallback(activity, 2))
                    }
                }
                result.onFailure {
                    Toast.makeText(
                        activity,
                        it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val item = value as DeviceItem
                CommonUtils.showFragmentInContainer(
                    DeviceDetailsFragment(item),
                    activity.supportFragmentManager,
                    "deviceDetailsFragment",
                    activity.findViewById<View>(R.id.frameContainer)
                )
            }
        }
    }
}
