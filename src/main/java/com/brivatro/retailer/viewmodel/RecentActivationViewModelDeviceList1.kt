/*
 * Fetches the device list, keeping deviceListMutable true from before the repository call until
 * the result is bound to deviceListResultMutable.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder
import com.brivatro.retailer.data.model.DeviceListRequest

internal suspend fun RecentActivationViewModel.deviceListBody(request: DeviceListRequest) {
    deviceListMutable.value = true
    val resultDeviceList = repository.deviceList(request)
    ResultBinder.bindResult(resultDeviceList, deviceListResultMutable)
    deviceListMutable.value = false
}
