/*
 * Each public method starts a coroutine in viewModelScope and passes the call to a body function
 * outside the class. The mutable holders are internal, so any code in the module can write them,
 * and the UI observes the read-only LiveData views. Every pending coroutine is cancelled when the
 * view model is cleared.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AdvertisingResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.MainActivityRepository
import kotlinx.coroutines.launch

/**
 * Each repository call has its own LiveData, filled by the matching body in advertiseListData,
 * verifyMpinData and viewSettingData; advertiseList is the loading flag the three share.
 */
class MainActivityViewModel(
    internal val repository: MainActivityRepository) : ViewModel() {

    internal val advertiseListMutable = MutableLiveData<Boolean>()
    val advertiseList: LiveData<Boolean> = advertiseListMutable

    internal val verifyOtpResultMutable = MutableLiveData<Result<OtpLoginResponse>>()
    val verifyOtpResult: LiveData<Result<OtpLoginResponse>> get() = verifyOtpResultMutable


    internal val settingResultMutable = MutableLiveData<Result<SettingResponse>>()
    val settingResult: LiveData<Result<SettingResponse>> get() = settingResultMutable


    internal val advertisingResultMutable = MutableLiveData<Result<AdvertisingResponse>>()
    val advertisingResult: LiveData<Result<AdvertisingResponse>> get() = advertisingResultMutable

     /**
      * This function has the same name as the advertiseList property. A call with parentheses
      * resolves to this function. Each call launches a new coroutine and does not cancel an
      * earlier one.
      */
     fun advertiseList() {
        viewModelScope.launch {
            advertiseListData()
        }
    }


    /**
     * The request goes to verifyMpinData as given, and nothing here checks it first.
     */
    fun verifyMpim(request: LoginRequest) {
        viewModelScope.launch {
            verifyMpinData(request)
        }
    }

    fun viewSetting() {
        viewModelScope.launch {
            viewSettingData()
        }
    }




}
