package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.repository.MainActivityRepository
import kotlinx.coroutines.launch

/**
 * Each repository call has its own LiveData. The value is whatever the repository returns, typed
 * as Any, so observers must check its type before use.
 */
class MainActivityViewModel(
    private val repository: MainActivityRepository) : ViewModel() {

    private val advertiseListMutable = MutableLiveData<Any>()
    private val advertiseList: LiveData<Any> = advertiseListMutable

    private val verifyOtpResultMutable = MutableLiveData<Any>()
    val verifyOtpResult: LiveData<Any> get() = verifyOtpResultMutable


    private val settingResultMutable = MutableLiveData<Any>()
    val settingResult: LiveData<Any> get() = settingResultMutable


    private val advertisingResultMutable = MutableLiveData<Any>()
    val advertisingResult: LiveData<Any> get() = advertisingResultMutable

     /**
      * The list result goes to advertisingResult. Every call launches a new request, and whichever
      * finishes last sets the value.
      */
     fun advertiseList() {
        viewModelScope.launch {
            advertisingResultMutable.value = repository.advertiseList()
        }
    }


    fun verifyMpim(request: LoginRequest?) {
        viewModelScope.launch {
            verifyOtpResultMutable.value = repository.verifyMpim(request)
        }
    }

    fun viewSetting() {
        viewModelScope.launch {
            settingResultMutable.value = repository.viewSetting()
        }
    }




}
