/*
 * Submits a RemoveDeviceRequest to the repository and publishes the plain Result of
 * RemoveDeviceCodeResponse on removeDeviceCodeResult. A private flag is held true while the
 * request runs, and the function returns the launched Job.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelRemoveDeviceCode @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo


    private val _mutableRemoveDeviceCodeResult=MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    /**
     * There is no Event wrapper, so the stored Result stays in place. It is delivered again to
     * each observer that starts observing, for example after a configuration change.
     */
    val removeDeviceCodeResult: LiveData<Result<RemoveDeviceCodeResponse>> = _mutableRemoveDeviceCodeResult


    fun removeDeviceCode(removeDeviceRequest: RemoveDeviceRequest
                         ) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        _mutableRemoveDeviceCodeResult.value = repository.removeDeviceRequest(removeDeviceRequest)
        mutableDeviceInfo.value=false
    }

}
