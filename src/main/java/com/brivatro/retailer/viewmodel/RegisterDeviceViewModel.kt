/*
 * Runs the retailer app's device-registration and lookup requests on the view model's coroutine
 * scope and exposes each outcome as LiveData for a screen to observe. Every public method follows
 * the same path: it sets the shared loading flag to true, calls one repository method, posts that
 * result to its own stream, then sets the flag back to false. The anti-theft, parental and
 * diagnostic registrations all post to one shared stream. Calls may overlap, and because they
 * share one flag, the first call to finish clears it while the others are still waiting.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.repository.AddDeviceRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The repository is the only dependency, and every request goes through it. LiveData re-delivers
 * its last value to each new observer, so a re-subscribing screen sees the latest add or update
 * Result again.
 */
class RegisterDeviceViewModel(private val repository: AddDeviceRepository) : ViewModel() {

    /**
     * Shared by all nine request methods, so it cannot show which request is in progress.
     */
    private val loadingState = MutableLiveData<Boolean>()
    val loadingStatus: LiveData<Boolean> = loadingState


    private val addDeviceData = MutableLiveData<Result<LoginResponse>>()
    val addDeviceResult: LiveData<Result<LoginResponse>> = addDeviceData

    /**
     * Written by addAntiTheftDevice, addParentalDevice and addDiagnosticDevice alike, so an
     * observer must know which of them it started to read the value correctly.
     */
    private val addParentalDeviceData = MutableLiveData<Event<Any>>()
    val addParentalDeviceResult: LiveData<Event<Any>> = addParentalDeviceData



    private val updateDeviceData = MutableLiveData<Result<LoginResponse>>()
    val updateDeviceResult : LiveData<Result<LoginResponse>> = updateDeviceData

    private val settingData = MutableLiveData<Event<Any>>()
    val settingResult : LiveData<Event<Any>> = settingData

    private val getCountryCodeData = MutableLiveData<Event<Any>>()
    val getCountryCodeResult : LiveData<Event<Any>> = getCountryCodeData


    private val getBrandListData = MutableLiveData<Event<Any>>()
    val getBrandListResult : LiveData<Event<Any>> = getBrandListData

    private val eligibilityData = MutableLiveData<Event<Any>>()
    val elegibityResult : LiveData<Event<Any>> = eligibilityData

    fun addDeviceMultipart(
        brandId: RequestBody?,
        serial_number: RequestBody?,
        imeiNo1: RequestBody?,
        imeiNo2: RequestBody?,
        phoneNumber: RequestBody?,
        userEmail: RequestBody?,
        userName: RequestBody?,
        enrollmentType: RequestBody?,
        keyType: RequestBody?,
        guarantor_name: RequestBody?,
        guarantor_number: RequestBody?,
        customerSelfi: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?,


        ) {
        viewModelScope.launch {
            // The launch block runs on the main dispatcher that viewModelScope uses, which is why
            // a direct value assignment works here instead of postValue.
            loadingState.value = true
            // device id, account id, device status and user id are not sent when adding a device
            val result = repository.addDeviceMultipart(
                brandId,
                serial_number,
                imeiNo1,
                imeiNo2,
                phoneNumber,
                userEmail,
                userName,
                enrollmentType,
                null,
                null,
                null,
                null,
                keyType,
                guarantor_name,
                guarantor_number,
                customerSelfi,
                customerSignature
            )
            // Only the add and update results are posted bare, not in an Event; every
            // other call wraps its result in an Event here.
            addDeviceData.value = result
            // The flag is cleared only after the result has been posted, so observers see the
            // result before loading ends.
            loadingState.value = false
        }
    }


    /**
     * Unlike the add call, this takes no brandId. It forwards deviceId, accountId, deviceStatus
     * and userId in the four positions where the add call passes null.
     */
    fun updateDeviceMultipart(
        serial_number: RequestBody?,
        imeiNo1: RequestBody?,
        imeiNo2: RequestBody?,
        phoneNumber: RequestBody?,
        userEmail: RequestBody?,
        userName: RequestBody?,
        enrollmentType: RequestBody?,
        deviceId: RequestBody?,
        accountId: RequestBody?,
        deviceStatus: RequestBody?,
        userId: RequestBody?,
        keyType: RequestBody?,
        guarantor_name: RequestBody?,
        guarantor_number: RequestBody?,
        customerSelfi: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?,


        ) {
        viewModelScope.launch {
            loadingState.value = true
            // Every argument is a nullable RequestBody, so swapping two of them would still
            // compile. The order must match the repository's parameter list exactly.
            val result = repository.updateDeviceMultipart(
                serial_number,
                imeiNo1,
                imeiNo2,
                phoneNumber,
                userEmail,
                userName,
                enrollmentType,
                deviceId,
                accountId,
                deviceStatus,
                userId,
                keyType,
                guarantor_name,
                guarantor_number,
                customerSelfi,
                customerSignature
            )
            updateDeviceData.value = result
            loadingState.value = false
        }
    }

    fun addAntiTheftDevice(
        deviceName: String,
        total_key: String,
        phone: String,
        email: String,
        name: String,
        selectedKeyId: String?,
        countrycode: String?,
    ) {
        viewModelScope.launch {
            loadingState.value = true
            // The repository takes total_key before deviceName, which is the reverse of this
            // method's own parameter order.
            val result = repository.registerAntitheft(
                total_key, deviceName, phone, email, name, selectedKeyId, countrycode,
            )
            // Unlike the add and update calls, this result is wrapped in an Event before posting.
            addParentalDeviceData.value = Event(result)
            loadingState.value = false
        }
    }

    fun addParentalDevice(
        url: String,
        phone: String,
        name: String,
        selectedKeyId: String?,
        totalKey: String,
        countrycode: String?
    ) {
        viewModelScope.launch {
            loadingState.value = true
            // The url string is passed through unchanged. This method does not build or check it.
            val result = repository.addParentalDevice(
                url,
                phone,
                name,
                selectedKeyId,
                totalKey,
                countrycode
            )
            addParentalDeviceData.value = Event(result)
            loadingState.value = false
        }
    }

    fun addDiagnosticDevice(
        imei1: String,
        imei2: String?,
        phone: String,
        email: String,
        name: String,
        selectedKeyId:String?,

        ) {
        viewModelScope.launch {
            loadingState.value = true
            // imei2 and selectedKeyId may be null, and they are forwarded as they are.
            val result = repository.addDiagnosticDevice(
                imei1, imei2, phone, email, name, selectedKeyId
            )
            addParentalDeviceData.value = Event(result)
            loadingState.value = false
        }
    }




    /**
     * viewSetting, getCountryCode and getBrandList take no input. Each posts to its own stream, so
     * these lookups can run alongside a registration without overwriting its result.
     */
    fun viewSetting() {
        viewModelScope.launch {
            loadingState.value = true
            val result = repository.viewSetting()
            settingData.value = Event(result)
            loadingState.value = false
        }
    }

    fun getCountryCode() {
        viewModelScope.launch {
            loadingState.value = true
            val result = repository.getCountryCode()
            getCountryCodeData.value = Event(result)
            loadingState.value = false
        }
    }

    fun getBrandList() {
        viewModelScope.launch {
            loadingState.value = true
            val result = repository.getBrandList()
            getBrandListData.value = Event(result)
            loadingState.value = false
        }
    }

    /**
     * A null body is forwarded to the repository as it is. This method adds no fields and does not
     * validate the map.
     */
    fun checkEligibilty(body: HashMap<String,String>?) {
        viewModelScope.launch {
            loadingState.value = true
            val result = repository.checkEligibility(body)
            // The result is wrapped in an Event and posted to the stream that observers read
            // through elegibityResult.
            eligibilityData.value = Event(result)
            loadingState.value = false
        }
    }



}
