/*
 * Fetches settings with no arguments and publishes the Event-wrapped Result of SettingResponse on
 * viewSettingResult, printing the result first. The function returns the launched Job.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelViewSetting @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {


    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableSettingResult=MutableLiveData<Event<Result<SettingResponse>>>()
    val viewSettingResult: LiveData<Event<Result<SettingResponse>>> = _mutableSettingResult


    fun viewSetting() = viewModelScope.launch {
        mutableDeviceInfo.value =true
        val response = repository.viewSetting()
        // String interpolation calls toString on the Result, so the printed text is whatever that
        // type renders. println writes to System.out, which Android routes to logcat under the
        // System.out tag.
        println("API RESPONSE RAW: ${response}")

        _mutableSettingResult.value = Event(response)
        mutableDeviceInfo.value=false
    }

}
