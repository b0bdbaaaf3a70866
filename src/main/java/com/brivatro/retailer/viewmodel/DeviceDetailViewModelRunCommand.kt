/*
 * Sends a request map to a caller-supplied url through the repository and publishes the raw
 * ResponseBody on runCommandResult, wrapped in Result and then in Event. The flag here is a single
 * private StateFlow with no alias.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import okhttp3.ResponseBody
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelRunCommand @Inject constructor(

    private val acceptOrderRepository: DeviceDetailsRepository
) : ViewModel() {
    private val mutableDeviceInfo = MutableStateFlow(false)




    private val _mutableRunCommandResult= MutableLiveData<Event<Result<ResponseBody>>>()
    val runCommandResult: LiveData<Event<Result<ResponseBody>>> =  _mutableRunCommandResult






    fun runCommand(request:Map<String,String>,url:String)
    {viewModelScope.launch {
        mutableDeviceInfo.value= true
        // An OkHttp ResponseBody can be read only once and holds an open resource. The observer
        // that reads it should consume it and close it.
        _mutableRunCommandResult.value= Event(acceptOrderRepository.runCommand(request,url))
        mutableDeviceInfo.value=false
    }

    }

}
