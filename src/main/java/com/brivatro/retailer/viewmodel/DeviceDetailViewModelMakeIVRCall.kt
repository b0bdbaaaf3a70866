/*
 * Passes a string map of request fields to the repository's IVR call and publishes the
 * Event-wrapped Result of MandateViewResponse on makeIVRCallStatus. The function returns Unit
 * rather than the launched Job, so callers cannot wait for the request or cancel it.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelMakeIVRCall @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableMakeIVRCallStatus=MutableLiveData<Event<Result<MandateViewResponse>>>()
    val makeIVRCallStatus: LiveData<Event<Result<MandateViewResponse>>> = _mutableMakeIVRCallStatus

    fun makeIVRCall(request: HashMap<String,String>){
        viewModelScope.launch {
            mutableDeviceInfo.value=true
            // Each completed call replaces the previous value. Active observers are notified at
            // once because the assignment runs on the main thread.
            _mutableMakeIVRCallStatus.value = Event(repository.makeIvrCall(request))
            mutableDeviceInfo.value=false
        }
    }
}
