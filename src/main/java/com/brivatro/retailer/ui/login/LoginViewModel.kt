/*
 * Runs each login-related repository call in viewModelScope and posts its Result, wrapped in
 * Event, to a LiveData that the screen observes. Every public method follows the same sequence:
 * count the request in, raise the loading flag, suspend on the repository, post the result, then
 * count the request out. The activeRequests counter is the only state the methods share, and it
 * decides when loadingStatus falls back to false. mpinLogin, otpLogin and passwordLogin all post
 * to the same otpLoginResult, so one observer handles all three sign-in routes.
 */
package com.brivatro.retailer.ui.login

import android.sun.security.pkcs.emitResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.repository.LoginRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class LoginViewModel(private val repository: LoginRepository) : ViewModel() {

    /**
     * One flag is shared by every request here: it stays true while any repository call is
     * still running.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Counts launched requests that have not yet posted a result; it is changed only inside
     * viewModelScope coroutines, which run on the main thread, so every increment and decrement
     * happens on that one thread.
     */
    private var activeRequests = 0
    val loadingStatus: LiveData<Boolean> = loading

    private val loginResultLiveData = MutableLiveData<Event<Result<LoginResponse>>>()
    val loginResult: LiveData<Event<Result<LoginResponse>>> = loginResultLiveData

    private val otpLoginLiveData = MutableLiveData<Event<Result<OtpLoginResponse>>>()
    val otpLoginResult: LiveData<Event<Result<OtpLoginResponse>>> = otpLoginLiveData

    private val resendOtpLiveData = MutableLiveData<Event<Result<LoginResponse>>>()
    val resendOtpResult: LiveData<Event<Result<LoginResponse>>> = resendOtpLiveData

    private val setMpinLiveData = MutableLiveData<Event<Result<LoginResponse>>>()
    val setMpinResult: LiveData<Event<Result<LoginResponse>>> = setMpinLiveData


    private val countryCodeLiveData = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val getCountryCodeResult: LiveData<Event<Result<CountryCodeResponseModel>>> = countryCodeLiveData

    /**
     * Asks the server to send a sign-in OTP to the number; the reply goes to loginResult.
     */
    fun login(phone: String, countryCode: String) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            // Suspends here until the repository returns, and the flag set just above stays true
            // for the whole wait.
            val response = repository.login(phone, countryCode)
            loginResultLiveData.value = Event(response)
            // Decrements first and then compares, so the flag clears only when the last
            // outstanding call ends: with login and getCountryCode both running the counter is 2,
            // the first to finish sets it to 1 and leaves loading true, and the second sets it to
            // 0 and loading false.
            loading.value = --activeRequests > 0
        }
    }


     fun mpinLogin(headers:HashMap<String,String>,mpinRequest: LoginRequest) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.verifyMpin(headers, mpinRequest)
            otpLoginLiveData.value = Event(response)
            loading.value = --activeRequests > 0
        }
    }

    fun otpLogin(phone: String,otp: String,deviceId: String,apkVersion: String) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.otpLogin(phone,otp,deviceId,apkVersion)
            otpLoginLiveData.value = Event(response)
            loading.value = --activeRequests > 0
        }
    }

    fun passwordLogin(mp:HashMap<String,String>,request: LoginRequest) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.verifyPassword(mp, request)
            otpLoginLiveData.value = Event(response)
            loading.value = --activeRequests > 0
        }
    }

    fun resendOtp(phone: String) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.resendOtp(phone)
            emitResult(response ,resendOtpLiveData )
            loading.value = --activeRequests > 0
        }
    }


    fun getCountryCode() {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.getCountryCode()
            countryCodeLiveData.value = Event(response)
            loading.value = --activeRequests > 0
        }
    }


    /**
     * Stores the chosen MPIN through the repository; the outcome arrives on setMpinResult with the
     * same loading handling as the other calls.
     */
    fun setRetailerMpin(mpin: String) {
        viewModelScope.launch {
            activeRequests++
            loading.value = true
            val response = repository.setRetailerMpin(mpin)
            setMpinLiveData.value = Event(response)
            loading.value = --activeRequests > 0
        }
    }

}
