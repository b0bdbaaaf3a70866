/*
 * Sends a LoginRequest to the repository's verifyMpin and publishes the Event-wrapped Result of
 * OtpLoginResponse on verifyMpinResult. The entry point is verifyMpim, and it returns Unit rather
 * than the Job.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelVerifyMpin  @Inject constructor(
    private val acceptOrderRepository: DeviceDetailsRepository
) : ViewModel() {
    private val mutableDeviceInfo = MutableStateFlow(false)




    private val _mutableVerifyOtpResult= MutableLiveData<Event<Result<OtpLoginResponse>>>()
    /**
     * This LiveData is the only state that leaves the class; the flag raised by verifyMpim stays
     * private.
     */
    val verifyMpinResult: LiveData<Event<Result<OtpLoginResponse>>> =  _mutableVerifyOtpResult






    fun verifyMpim(request:LoginRequest)
    {viewModelScope.launch {
        mutableDeviceInfo.value= true
        _mutableVerifyOtpResult.value= Event(acceptOrderRepository.verifyMpin(request))
        mutableDeviceInfo.value=false
    }

    }

}
