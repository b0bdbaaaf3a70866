/*
 * Exposes device data to the UI. Each load method turns on the shared busy flag, awaits one
 * repository call inside a coroutine, wraps that call's Result in an Event on its own LiveData,
 * then turns the flag off. Views observe the read-only LiveData properties, and only this class
 * writes the private mutable ones. All five requests share the deviceStatus flag. The plain var
 * fields hold filter and scroll state that a screen can restore when it returns to the list.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DiagnosticsDevicelistResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.data.repository.DeviceRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Each method launches in viewModelScope, so a pending repository call is cancelled when this
 * ViewModel is cleared.
 *
 * These fields live as long as the ViewModel, so they survive activity recreation but not process
 * death.
 */
class DeviceViewModel(
    private val repository: DeviceRepository
) : ViewModel() {

    /**
     * True while a request is running. Assigning value directly is allowed because viewModelScope
     * runs on the main dispatcher.
     */
    private val _deviceStatus = MutableLiveData<Boolean>()
    val deviceStatus : LiveData<Boolean> = _deviceStatus

    private val _deviceListResult = MutableLiveData<Event<Result<DeviceListResponse>>>()
    val deviceListResult : LiveData<Event<Result<DeviceListResponse>>> = _deviceListResult

    private val _runCommandResult = MutableLiveData<Event<Result<ResponseBody>>>()
    /**
     * The public name differs from its backing field and matches the runCommand method that fills
     * it.
     */
    val runCommand : LiveData<Event<Result<ResponseBody>>> = _runCommandResult

    private val _parentalListResult = MutableLiveData<Event<Result<ParentalListResponse>>>()
    val parentalListResult : LiveData<Event<Result<ParentalListResponse>>> = _parentalListResult

    private val _diagnosticsDeviceListResult = MutableLiveData<Event<Result<DiagnosticsDevicelistResponse>>>()
    val diagnosticsDeviceListResult : LiveData<Event<Result<DiagnosticsDevicelistResponse>>> = _diagnosticsDeviceListResult

    /**
     * Uses the same ParentalListResponse model as the parental list, but only loadAntiTheftList
     * fills it.
     */
    private val _antitheftDeviceListResult = MutableLiveData<Event<Result<ParentalListResponse>>>()
    val antitheftDeviceListResult : LiveData<Event<Result<ParentalListResponse>>> = _antitheftDeviceListResult

    // Filter persistence
    var lastFilterQuery: String = ""

    // Scroll state preservation
    var savedScrollPosition: Int = 0
    var savedScrollOffset: Int = 0
    /**
     * Callers set this and the three vars above; nothing in this class reads or changes them.
     */
    var isFiltered: Boolean = false // Track if filters are applied

    fun loadAntiTheftList(){
        viewModelScope.launch {
            _deviceStatus.value = true
            _antitheftDeviceListResult.value = Event(repository.antiTheftList())
            _deviceStatus.value = false
        }
    }

    fun loadDeviceList(map: DeviceListRequest){
        viewModelScope.launch {
            _deviceStatus.value = true
            _deviceListResult.value = Event(repository.deviceList(map))
            _deviceStatus.value = false
        }
    }

    fun loadDiagnosticsDeviceList(){
        viewModelScope.launch {
            _deviceStatus.value = true
            _diagnosticsDeviceListResult.value = Event(repository.diagnosticsDeviceList())
            _deviceStatus.value = false
        }
    }

    fun loadParentalDeviceList(url: String){
        viewModelScope.launch {
            _deviceStatus.value = true
            _parentalListResult.value = Event(repository.parentalDeviceList(url))
            _deviceStatus.value = false
        }
    }

    /**
     * The map is passed unchanged to repository.runCommand together with endPoint, which is the
     * lock path when the caller omits it.
     */
    fun runCommand(map: Map<String, String>, endPoint: String = "api/DeviceLock"){
        viewModelScope.launch {
            _deviceStatus.value = true
            // The result is set before the flag drops, so an observer that sees deviceStatus turn
            // false can already read the result.
            _runCommandResult.value = Event(repository.runCommand(map, endPoint))
            _deviceStatus.value = false
        }
    }
}
