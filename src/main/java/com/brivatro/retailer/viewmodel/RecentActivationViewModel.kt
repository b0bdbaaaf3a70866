package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.repository.DeviceListRepository
import kotlinx.coroutines.launch

class RecentActivationViewModel(private val repository: DeviceListRepository) : ViewModel() {

    private val deviceListMutable = MutableLiveData<Any>()
    private val deviceListRequest: LiveData<Any> = deviceListMutable

    private val deviceListResultMutable = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> get() = deviceListResultMutable

    /**
     * A null request is forwarded as is. Overlapping calls are not cancelled, so the response that
     * arrives last decides deviceListResult.
     */
    fun deviceList(request: DeviceListRequest?) {

        viewModelScope.launch {
            deviceListResultMutable.value = repository.deviceList(request)
        }
    }
}
