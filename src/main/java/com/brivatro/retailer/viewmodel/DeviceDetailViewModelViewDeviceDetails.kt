/*
 * Loads device details for a numeric id and passes the repository result, together with the target
 * LiveData, to ResultBinder, holding a private flag true meanwhile. viewDeviceResult holds a bare
 * DeviceDetailsResponse rather than a Result, so what observers see on failure is decided inside
 * ResultBinder.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelViewDeviceDetails  @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableViewDeviceResult=MutableLiveData<DeviceDetailsResponse>()
    val viewDeviceResult: LiveData<DeviceDetailsResponse> = _mutableViewDeviceResult


    fun viewDeviceDetails(id : Int) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        // hands the repository result to the shared helper that publishes it
        ResultBinder.bindResult(repository.viewDeviceDetails(id), _mutableViewDeviceResult)
        // This runs after bindResult returns. The function itself returns the launched Job.
        mutableDeviceInfo.value=false

    }
}
