/*
 * Gives a device detail screen one entry point per server action on a device: reading details and
 * settings, locked apps, commands, EMI, mandate, IVR and iPhone activation calls. Every public
 * function goes through load, which raises deviceInfo, awaits one DeviceDetailsRepository call,
 * and posts that call's Result to its own LiveData before lowering the flag. Screens observe the
 * read-only LiveData, and only this class writes the private MutableLiveData behind them. Some
 * results are wrapped in Event and others are posted as plain Result values.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.IphoneActivationRequest
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import lockedapps.ListResponse
import okhttp3.ResponseBody

/**
 * Each public function forwards its arguments to the matching DeviceDetailsRepository call inside
 * viewModelScope, so pending work stops when the ViewModel is cleared.
 * Each posts the result to its own LiveData; deviceInfo is the loading flag all calls share (true
 * while a call is in flight).
 */
class DeviceDetailViewModel(private val repository: DeviceDetailsRepository) : ViewModel() {

    /**
     * Written only inside load. Observers see true before the repository call starts, and false
     * only after its result has been posted.
     */
    private val _deviceInfo = MutableLiveData<Boolean>()
    val deviceInfo : LiveData<Boolean> = _deviceInfo

    private val _verifyOtpResult = MutableLiveData<Event<Result<OtpLoginResponse>>>()
    val verifyOtpResult : LiveData<Event<Result<OtpLoginResponse>>> = _verifyOtpResult

    /**
     * A plain Result without Event, so LiveData hands the last value again to each newly attached
     * observer, for example when a view is recreated.
     */
    private val _viewEmiResult = MutableLiveData<Result<DeviceDetailsResponse>>()
    val viewEmiResult : LiveData<Result<DeviceDetailsResponse>> = _viewEmiResult

    private val _viewDeviceResult = MutableLiveData<Result<DeviceDetailsResponse>>()
    val viewDeviceResult : LiveData<Result<DeviceDetailsResponse>> = _viewDeviceResult

    private val _changeAutoLockResult = MutableLiveData<Event<Result<LoginResponse>>>()
    val changeAutoLockResult : LiveData<Event<Result<LoginResponse>>> = _changeAutoLockResult

    private val _removeDeviceCodeResult = MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    val removeDeviceCodeResult : LiveData<Result<RemoveDeviceCodeResponse>> = _removeDeviceCodeResult

    /**
     * Has the same RemoveDeviceCodeResponse type as removeDeviceCodeResult, so the two results are
     * told apart only by which LiveData is observed.
     */
    private val _updateEmiResult = MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    val updateEmiResult : LiveData<Result<RemoveDeviceCodeResponse>> = _updateEmiResult

    private val _runCommandResult = MutableLiveData<Event<Result<ResponseBody>>>()
    /**
     * The public name is runCommand, the same as the function below; Kotlin tells them apart by
     * use, runCommand(...) versus runCommand.observe(...).
     */
    val runCommand : LiveData<Event<Result<ResponseBody>>> = _runCommandResult

    private val _regenerateEnachLink = MutableLiveData<Result<AddEnachResponse>>()
    val regenerateEnachLink : LiveData<Result<AddEnachResponse>> = _regenerateEnachLink

    /**
     * Uses the same AddEnachResponse type as regenerateEnachLink, but is filled by mandateEnquiry.
     */
    private val _checkStatus = MutableLiveData<Result<AddEnachResponse>>()
    val checkStatus : LiveData<Result<AddEnachResponse>> = _checkStatus

    private val _updateDeviceStatus = MutableLiveData<Result<LoginResponse>>()
    val updateDeviceStatus : LiveData<Result<LoginResponse>> = _updateDeviceStatus

    private val _makeIVRCallStatus = MutableLiveData<Event<Result<MandateViewResponse>>>()
    val makeIVRCallStatus : LiveData<Event<Result<MandateViewResponse>>> = _makeIVRCallStatus

    private val _settingResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val settingResult : LiveData<Event<Result<SettingResponse>>> = _settingResult

    private val _updateMobile = MutableLiveData<Result<LoginResponse>>()
    val updateMobile : LiveData<Result<LoginResponse>> = _updateMobile

    private val _iphoneActivationResult = MutableLiveData<Event<Result<IphoneActivationRequest>>>()
    val iphoneActivationResult : LiveData<Event<Result<IphoneActivationRequest>>> = _iphoneActivationResult

    private val _lockedApps = MutableLiveData<Event<Result<ListResponse>>>()
    val lockedApps : LiveData<Event<Result<ListResponse>>> = _lockedApps

    /** Runs one repository call with the loading flag raised around it. */
    private fun load(block: suspend () -> Unit) {
        // viewModelScope runs on the main dispatcher, so value can be set directly here instead of
        // through postValue, and observers are notified at once.
        viewModelScope.launch {
            _deviceInfo.value = true
            // Suspends until the repository answers. The block sets its own result LiveData, so
            // the result always arrives before the flag drops.
            block()
            _deviceInfo.value = false
        }
    }

    fun loadLockedApps(deviceId: String){
        // Example: loadLockedApps("d1") sets deviceInfo to true, awaits
        // repository.getLockedApps("d1"), posts Event(result) to lockedApps, then sets deviceInfo
        // to false.
        load { _lockedApps.value = Event(repository.getLockedApps(deviceId)) }
    }

    /**
     * code and deviceId are both String and go to the repository in this order, so swapping them
     * would still compile.
     */
    fun activateIphone(code: String, deviceId: String){
        load { _iphoneActivationResult.value = Event(repository.activateIphone(code, deviceId)) }
    }

    fun makeIvrCall(map: HashMap<String, String>){
        load { _makeIVRCallStatus.value = Event(repository.makeIvrCall(map)) }
    }

    fun mandateEnquiry(map: HashMap<String, String>){
        // The enquiry result goes to checkStatus, not to a LiveData named after this function.
        load { _checkStatus.value = repository.mandateEnquiry(map) }
    }

    /**
     * Takes a read-only Map, unlike the HashMap that most other map-based calls here take, so
     * callers can pass mapOf(...).
     */
    fun markEmiPaid(map: Map<String, String>){
        load { _updateEmiResult.value = repository.updateCustomerEmiPaymentStatus(map) }
    }

    fun regenerateCustomerEnachMandate(map: HashMap<String, String>){
        load { _regenerateEnachLink.value = repository.regenerateCustomerEnachMandate(map) }
    }

    fun removeDeviceCode(map: RemoveDeviceRequest){
        load { _removeDeviceCodeResult.value = repository.removeDeviceRequest(map) }
    }

    fun runCommand(map: Map<String, String>, endPoint: String){
        // The map and endPoint both go to repository.runCommand unchanged, and the raw
        // ResponseBody is posted without any parsing here.
        load { _runCommandResult.value = Event(repository.runCommand(map, endPoint)) }
    }

    fun updateDeviceAutoLockStatus(status: ChangeAutoLockStatus) {
        load { _changeAutoLockResult.value = Event(repository.updateDeviceAutoLockStatus(status)) }
    }

    fun updateDeviceStatus(map: HashMap<String, String>){
        load { _updateDeviceStatus.value = repository.updateDeviceStatus(map) }
    }

    fun updateMobile(map: HashMap<String, String>){
        load { _updateMobile.value = repository.updateMobile(map) }
    }

    fun verifyMpim(map: LoginRequest){
        // Forwards to repository.verifyMpin and posts the result to verifyOtpResult.
        load { _verifyOtpResult.value = Event(repository.verifyMpin(map)) }
    }

    fun viewDeviceDetails(id: Int){
        load { _viewDeviceResult.value = repository.viewDeviceDetails(id) }
    }

    /**
     * The EMI summary comes from the same device view as viewDeviceDetails.
     */
    fun viewEmiDetails(id: Int){
        // This call and viewDeviceDetails each send their own request, so opening both views
        // fetches the same device twice.
        load { _viewEmiResult.value = repository.viewDeviceDetails(id) }
    }

    fun viewSetting(){
        // Takes no arguments, so the settings request carries no device id from this class.
        load { _settingResult.value = Event(repository.viewSetting()) }
    }
}
