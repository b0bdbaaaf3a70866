package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AntiTheftListResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DiagnosticsDeviceListResponse
import com.brivatro.retailer.data.model.ParentalDeviceListResponse
import com.brivatro.retailer.data.model.RunCommandModel
import com.brivatro.retailer.data.repository.DeviceRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Each method launches in viewModelScope, so a pending repository call is cancelled when this
 * ViewModel is cleared.
 */
class DeviceViewModel(
    private val repository: DeviceRepository
) : ViewModel() {

    /**
     * One busy flag serves all five requests. With two requests in flight, the first to finish
     * sets it false while the other is still pending.
     */
    private val _deviceStatus = MutableLiveData<Boolean>()
    val deviceStatus: LiveData<Boolean> = _deviceStatus

    val deviceListResult= MutableLiveData<Event<Result<DeviceListResponse>>>()

    fun deviceList(request: DeviceListRequest) {
        viewModelScope.launch {
            _deviceStatus.value = true
            val result = repository.fetchDeviceList(request)
            // Assigning value directly works because viewModelScope runs on the main thread. The
            // result is posted before the flag drops, so observers see it while deviceStatus is
            // still true.
            deviceListResult.value = Event(result)
            _deviceStatus.value = false
        }
    }

    val diagnosticsDeviceListResult= MutableLiveData<Event<Result<DiagnosticsDeviceListResponse>>>()

    fun diagnosticsDeviceList() {
        viewModelScope.launch {
            _deviceStatus.value = true
            val result = repository.fetchDiagnosticsDeviceList()
            diagnosticsDeviceListResult.value = Event(result)
            _deviceStatus.value = false
        }
    }

    val parentalListResult= MutableLiveData<Event<Result<ParentalDeviceListResponse>>>()

    fun parentalDeviceList(url: String) {
        viewModelScope.launch {
            _deviceStatus.value = true
            val result = repository.fetchParentalDeviceList(url)
            parentalListResult.value = Event(result)
            _deviceStatus.value = false
        }
    }

    val runCommandResult= MutableLiveData<Event<Result<RunCommandModel>>>()
    /**
     * Both arguments go to the repository unchanged. The map is mutable, but this method never
     * modifies it.
     */
    fun runCommand(request: MutableMap<String, String>, url: String) {
        viewModelScope.launch {
            _deviceStatus.value = true
            val result = repository.runCommand(request, url)
            runCommandResult.value = Event(result)
            _deviceStatus.value = false
        }
    }

    val antitheftDeviceListResult= MutableLiveData<Event<Result<AntiTheftListResponse>>>()
    fun antiTheftList() {
        viewModelScope.launch {
            _deviceStatus.value = true
            val result = repository.fetchAntiTheftList()
            antitheftDeviceListResult.value = Event(result)
            _deviceStatus.value = false
        }
    }

}
