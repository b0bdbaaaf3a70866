/*
 * Holds dashboard state, fetching banners and support details through DashboardRepository on
 * viewModelScope. Each fetch sets a private loading flag, awaits the repository, binds the Result
 * into a private MutableLiveData and clears the flag. Observers see only the read-only LiveData
 * mirrors.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.bind
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DashboardRepository
import kotlinx.coroutines.launch
import java.util.HashMap

class MultiDashboardViewModel(private val repository: DashboardRepository) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()

    val addDeviceResult: LiveData<Any> = MutableLiveData<Any>()
    val profileResult: LiveData<Any> = MutableLiveData<Any>()
    val deviceListResult: LiveData<Any> = MutableLiveData<Any>()
    val allWalletBalance: LiveData<Any> = MutableLiveData<Any>()
    val userStaticCount: LiveData<Any> = MutableLiveData<Any>()
    val userSaleSummery: LiveData<Any> = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> = MutableLiveData<Any>()
    val settingResult: LiveData<Any> = MutableLiveData<Any>()

    /**
     * Private mutable holder exposed only as the read-only bannerResult below, so only this class
     * writes it.
     */
    private val banner = MutableLiveData<Result<Any>>()
    val bannerResult: LiveData<Result<Any>> = banner
    private val support = MutableLiveData<Result<Any>>()
    val supportResult: LiveData<Result<Any>> = support

    /**
     * The map goes to the repository unchanged. Launching in viewModelScope cancels the fetch when
     * the ViewModel is cleared.
     */
    fun getBanner(map: HashMap<String, String>) {
        viewModelScope.launch {
            loading.value = true
            val result = repository.getBanner(map)
            result.bind(banner)
            loading.value = false
        }
    }

    fun getSupportDetails() {
        viewModelScope.launch {
            loading.value = true
            val result = repository.supportList()
            result.bind(support)
            loading.value = false
        }
    }


}
