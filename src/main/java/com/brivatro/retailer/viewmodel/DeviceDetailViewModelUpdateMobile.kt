/*
 * Sends a string map to the repository's updateMobile and publishes the Event-wrapped Result<Any>
 * on updateMobile. Because the type is Any, the payload is untyped and observers must cast it
 * themselves.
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
class DeviceDetailViewModelUpdateMobile @Inject constructor(

    private val acceptOrderRepository: DeviceDetailsRepository
) : ViewModel() {
    private val mutableDeviceInfo = MutableStateFlow(false)




    private val _mutableUpdateMobile= MutableLiveData<Event<Result<Any>>>()
    val updateMobile: LiveData<Event<Result<Any>>> =  _mutableUpdateMobile






    fun updateMobile(body:HashMap<String,String>)
    {viewModelScope.launch {
        mutableDeviceInfo.value= true
        // A second call made before the first finishes launches another coroutine. Whichever call
        // finishes last leaves its Result in updateMobile.
        _mutableUpdateMobile.value = Event(acceptOrderRepository.updateMobile(body));
        mutableDeviceInfo.value=false
    }

    }
}
