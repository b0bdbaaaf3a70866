/*
 * Sends an EMI payment status update to the repository and publishes the plain Result on
 * updateEmiResult. markEmiPaid is an expression body over launch, so it returns the Job, which a
 * caller can join or cancel.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelMarkEmiPaid @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {


    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo




    private val _mutableUpdateEmiResult=MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    val updateEmiResult: LiveData<Result<RemoveDeviceCodeResponse>> = _mutableUpdateEmiResult





    /**
     * It takes a read-only Map, unlike the HashMap parameters in the sibling view models, so any
     * Map implementation can be passed.
     */
    fun markEmiPaid(body: Map<String,String>) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        _mutableUpdateEmiResult.value = repository.updateCustomerEmiPaymentStatus(body)
        mutableDeviceInfo.value=false
    }




}
