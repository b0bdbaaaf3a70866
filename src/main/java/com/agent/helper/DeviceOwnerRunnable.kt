/*
 * Fills AdbOtgActivity's USB status views with the model, brand and device strings given to the
 * constructor, hiding the progress bar first.
 */
package com.agent.helper

import android.view.View
import com.brivatro.retailer.ui.AdbOtgActivity
import com.qnextechnologies.retailer.R

/** Shows the details read from the phone over USB (on the UI thread). */
class DeviceOwnerRunnable(
    private val activity: AdbOtgActivity,
    private val model: String,
    private val brand: String,
    private val device: String,
) : Runnable {
    override fun run() {
        activity.binding.progressBar.visibility = View.GONE
        // Brand is shown before model: brand B and model M display "Connected: B M".
        activity.binding.tvUsbStatus.text = "✅ Connected: $brand $model"
        activity.binding.tvModel.text = "${activity.getString(R.string.device_model)}: $model"
        activity.binding.tvBrand.text = "${activity.getString(R.string.device_brand)}: $brand"
        activity.binding.tvDevice.text = "${activity.getString(R.string.device_codename)}: $device"
    }
}
