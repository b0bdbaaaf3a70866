/*
 * Loads details for a numeric id through the repository's viewDeviceDetails and hands that result,
 * with the backing LiveData of viewEmiResult, to ResultBinder, holding a private flag true
 * meanwhile. viewEmiResult carries a bare DeviceDetailsResponse, so failure handling rests with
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
class DeviceDetailViewModelViewEmiDetails @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val _mutableViewEmiResult=MutableLiveData<DeviceDetailsResponse>()
    val viewEmiResult: LiveData<DeviceDetailsResponse> = _mutableViewEmiResult


    fun viewEmiDetails(id : Int) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        // hands the repository result to the shared helper that publishes it
        ResultBinder.bindResult(repository.viewDeviceDetails(id), _mutableViewEmiResult)
        // viewEmiDetails returns the launched Job. A caller can join it to know that the helper
        // has run and the flag has been reset.
        mutableDeviceInfo.value=false

    }
}
