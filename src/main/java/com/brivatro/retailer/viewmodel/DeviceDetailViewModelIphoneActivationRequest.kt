/*
 * Sends an activation code and device id to the repository and publishes the Event-wrapped Result
 * on iphoneActivationResult. A private flag is held true for the duration of the call. Each call
 * launches its own coroutine, so overlapping calls run side by side.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelIphoneActivationRequest @Inject constructor(
    private val repository: DeviceDetailsRepository
): ViewModel()
{
    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableIphoneActivationResult=MutableLiveData<Event<Result<Any>>>()
    val iphoneActivationResult: LiveData<Event<Result<Any>>> = _mutableIphoneActivationResult


    fun iphoneActivationRequest(code: String, deviceId: String){
        viewModelScope.launch {
            mutableDeviceInfo.value=true
            // This runs on viewModelScope's main dispatcher, so setting the LiveData value happens
            // on the main thread. The flag reset below is reached only if this call returns
            // normally.
            _mutableIphoneActivationResult.value = Event(repository.activateIphone(code, deviceId))
            mutableDeviceInfo.value=false
        }
    }
}
