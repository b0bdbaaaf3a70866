/*
 * Sends a ChangeAutoLockStatus model to the repository and publishes the plain Result, typed as
 * LoginResponse, on changeAutoLockResult. A private flag is held true during the call, and the
 * function returns the launched Job, so callers can join it.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelUpdateDeviceAutoLockStatus  @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo


    private val _mutableChangeAutoLockResult=MutableLiveData<Result<LoginResponse>>()
    val changeAutoLockResult: LiveData<Result<LoginResponse>> = _mutableChangeAutoLockResult

    fun updateDeviceAutoLockStatus(changeAutoLockStatus: ChangeAutoLockStatus) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        // Both the StateFlow flag and this LiveData update run on the main thread inside
        // viewModelScope. No extra dispatching is needed before observers see the value.
        _mutableChangeAutoLockResult.value = repository.updateDeviceAutoLockStatus(changeAutoLockStatus)
        mutableDeviceInfo.value=false
    }
}
