package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.repository.DeviceRepository
import kotlinx.coroutines.launch

/**
 * These fields live as long as the ViewModel, so they survive activity recreation but not process
 * death.
 */
class DeviceViewModel(private val repository: DeviceRepository) : ViewModel() {

    private val _deviceStatus = MutableLiveData<Any?>()
    val deviceStatus : LiveData<Any?> = _deviceStatus

    private val _deviceListResult = MutableLiveData<Any?>()
    val deviceListResult : LiveData<Any?> = _deviceListResult

    private val _runCommandResult = MutableLiveData<Any?>()
    val runCommand : LiveData<Any?> = _runCommandResult

    private val _parentalListResult = MutableLiveData<Any?>()
    val parentalListResult : LiveData<Any?> = _parentalListResult

    private val _diagnosticsDeviceListResult = MutableLiveData<Any?>()
    val diagnosticsDeviceListResult : LiveData<Any?> = _diagnosticsDeviceListResult

    private val _antitheftDeviceListResult = MutableLiveData<Any?>()
    val antitheftDeviceListResult : LiveData<Any?> = _antitheftDeviceListResult

    // Filter persistence
    var lastFilterQuery: String = ""

    // Scroll state preservation
    var savedScrollPosition: Int = 0
    /**
     * Paired with savedScrollPosition, so the list can be restored to the same item and offset.
     */
    var savedScrollOffset: Int = 0
    var filtered: Boolean = false // Track if filters are applied

    fun loadAntiTheftList(){
        viewModelScope.launch {
            repository.antiTheftList()
        }
    }

    fun loadDeviceList(map: DeviceListRequest){
        viewModelScope.launch {
            repository.deviceList(map)
        }
    }

    fun loadDiagnosticsDeviceList(){
        viewModelScope.launch {
            repository.diagnosticsDeviceList()

        }
    }

    fun loadParentalDeviceList(deviceId: String){
        viewModelScope.launch {
            repository.parentalDeviceList(deviceId)
        }
    }

    /**
     * Defaults to api/DeviceLock; pass another path to send the same map to a different command
     * endpoint.
     */
    fun runCommand(map: LinkedHashMap<String, Any?>,endPoint: String="api/DeviceLock"){
        viewModelScope.launch {
            repository.runCommand(map,endPoint)

        }
    }
}
