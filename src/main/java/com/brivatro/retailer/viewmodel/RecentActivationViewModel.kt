/*
 * deviceList launches deviceListBody in viewModelScope with the caller's request. The UI reads the
 * Boolean deviceListRequest and the Any-typed deviceListResult, so observers must check each
 * value's type.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.repository.DeviceListRepository
import kotlinx.coroutines.launch

class RecentActivationViewModel(internal val repository: DeviceListRepository) : ViewModel() {

    /**
     * This holder is internal, so other code in the module can set it while the UI observes
     * deviceListRequest.
     */
    internal val deviceListMutable = MutableLiveData<Boolean>()
    val deviceListRequest: LiveData<Boolean> = deviceListMutable

    internal val deviceListResultMutable = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> get() = deviceListResultMutable

    /**
     * Overlapping calls are not cancelled, so the response that arrives last decides
     * deviceListResult.
     */
    fun deviceList(request: DeviceListRequest) {

        viewModelScope.launch {
            deviceListBody(request)
        }
    }
}
