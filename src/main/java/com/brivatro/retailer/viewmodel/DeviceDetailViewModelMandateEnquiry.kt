/*
 * Runs a mandate enquiry with a string map and publishes the repository's Result on checkStatus
 * with no Event wrapper. An observer that attaches later therefore still receives the last stored
 * Result.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelMandateEnquiry @Inject constructor(
    private val acceptOrderRepository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableCheckStatus=MutableLiveData<Result<AddEnachResponse>>()
    val checkStatus: LiveData<Result<AddEnachResponse>> = _mutableCheckStatus

    fun mandateEnquiry(request: HashMap<String,String>){
        viewModelScope.launch {
            mutableDeviceInfo.value=true
            _mutableCheckStatus.value = acceptOrderRepository.mandateEnquiry(request)
            // This line is reached only when mandateEnquiry returns normally. If that call throws,
            // or the scope is cancelled while it runs, the flag stays true.
            mutableDeviceInfo.value=false
        }
    }

}
