package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import kotlinx.coroutines.launch

/**
 * Each public function forwards its arguments to the matching DeviceDetailsRepository call inside
 * viewModelScope, so pending work stops when the ViewModel is cleared.
 */
class DeviceDetailViewModel(private val repository: DeviceDetailsRepository) : ViewModel() {

    private val _deviceInfo = MutableLiveData<Any?>()
    val deviceInfo : LiveData<Any?> = _deviceInfo

    private val _verifyOtpResult = MutableLiveData<Any?>()
    val verifyOtpResult : LiveData<Any?> = _verifyOtpResult

    private val _viewEmiResult = MutableLiveData<Any?>()
    val viewEmiResult : LiveData<Any?> = _viewEmiResult

    private val _viewDeviceResult = MutableLiveData<Any?>()
    val viewDeviceResult : LiveData<Any?> = _viewDeviceResult

    private val _changeAutoLockResult = MutableLiveData<Any?>()
    val changeAutoLockResult : LiveData<Any?> = _changeAutoLockResult

    private val _removeDeviceCodeResult = MutableLiveData<Any?>()
    val removeDeviceCodeResult : LiveData<Any?> = _removeDeviceCodeResult

    private val _updateEmiResult = MutableLiveData<Any?>()
    val updateEmiResult : LiveData<Any?> = _updateEmiResult

    private val _runCommandResult = MutableLiveData<Any?>()
    val runCommand : LiveData<Any?> = _runCommandResult

    private val _regenerateEnachLink = MutableLiveData<Any?>()
    val regenerateEnachLink : LiveData<Any?> = _regenerateEnachLink

    private val _checkStatus = MutableLiveData<Any?>()
    val checkStatus : LiveData<Any?> = _checkStatus

    /**
     * Only the LiveData type is exposed and no mutable reference is kept, so observers can read it
     * but cannot set it without a cast.
     */
    val updateDeviceStatus : LiveData<Any?> = MutableLiveData<Any?>()

    private val _makeIVRCallStatus = MutableLiveData<Any?>()
    val makeIVRCallStatus : LiveData<Any?> = _makeIVRCallStatus

    private val _settingResult = MutableLiveData<Any?>()
    val settingResult : LiveData<Any?> = _settingResult

    private val _updateMobile = MutableLiveData<Any?>()
    val updateMobile : LiveData<Any?> = _updateMobile

    private val _iphoneActivationResult = MutableLiveData<Any?>()
    val iphoneActivationResult : LiveData<Any?> = _iphoneActivationResult

    private val _lockedApps = MutableLiveData<Any?>()
    val lockedApps : LiveData<Any?> = _lockedApps


    fun loadLockedApps(deviceId: String){
        viewModelScope.launch { repository.getLockedApps(deviceId) }
    }

    /**
     * code and model are both String and go to the repository in this order, so swapping them
     * would still compile.
     */
    fun activateIphone(code: String, model: String){
        viewModelScope.launch {  repository.iphoneActivationRequest(code,model)}
    }

    fun makeIvrCall(map: HashMap<String, Any?>){
        viewModelScope.launch {  repository.makeIVRCall(map)}
    }

    fun mandateEnquiry(map: HashMap<String, Any?>){
        viewModelScope.launch { repository.mandateEnquiry(map) }
    }

    /**
     * LinkedHashMap keeps insertion order, so entries reach the repository in the order the caller
     * added them.
     */
    fun markEmiPaid(map: LinkedHashMap<String, Any?>){
        viewModelScope.launch {  repository.markEmiPaid(map)}
    }

    fun regenerateCustomerEnachMandate(map: HashMap<String, Any?>){
        viewModelScope.launch {  repository.regenerateCustomerEnachMandate(map)}
    }

    fun removeDeviceCode(map: RemoveDeviceRequest){
        viewModelScope.launch {  repository.removeDeviceCode(map)}
    }

    /**
     * Unlike DeviceViewModel.runCommand, endPoint has no default here, so callers must always pass
     * the path.
     */
    fun runCommand(map: LinkedHashMap<String, Any?>,endPoint: String){
        viewModelScope.launch { repository.runCommand(map,endPoint) }
    }

    fun updateDeviceAutoLockStatus(status: ChangeAutoLockStatus) {
        viewModelScope.launch { repository.updateDeviceAutoLockStatus(status) }
    }

    fun updateMobile(map: HashMap<String, Any?>){
        viewModelScope.launch {  repository.updateMobile(map)}
    }

    fun verifyMpim(map: LoginRequest){
        viewModelScope.launch { repository.verifyMpim(map) }
    }

    /**
     * The id is passed as given; zero or negative values are not checked here.
     */
    fun viewDeviceDetails(id: Int){
        viewModelScope.launch {  repository.viewDeviceDetails(id)}
    }

    fun viewEmiDetails(id: Int){
        viewModelScope.launch {  repository.viewEmiDetails(id)}
    }

    fun viewSetting(){
        viewModelScope.launch {  repository.viewSetting()}
    }
}
