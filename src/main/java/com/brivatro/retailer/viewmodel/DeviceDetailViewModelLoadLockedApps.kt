/*
 * Fetches the locked-app list for one device and publishes it on newOrderList, wrapped in Result
 * and then in Event, while a private flag is held true. The repository is a public property, so
 * other code can reach it directly.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lockedapps.ListResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelLoadLockedApps @Inject constructor(
    val acceptOrderRepository: DeviceDetailsRepository
): ViewModel()
{

    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo

    private val mutableLockedApps= MutableLiveData<Event<Result<ListResponse>>>()


    val newOrderList: LiveData<Event<Result<ListResponse>>> =mutableLockedApps

    fun getLockedApps(deviceId: String)
    {viewModelScope.launch {
        mutableDeviceInfo.value= true
        mutableLockedApps.value= Event(acceptOrderRepository.getLockedApps(deviceId))
        // When two calls overlap, the first to finish sets the flag false while the second is
        // still running. newOrderList then keeps whichever result completes last.
        mutableDeviceInfo.value= false

    }

    }


}
