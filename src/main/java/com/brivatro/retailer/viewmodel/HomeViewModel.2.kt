package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.HomeRepository
import kotlinx.coroutines.launch

/**
 * Each loader launches its own coroutine, so several requests can be in flight at once and finish
 * in any order.
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    private val _homeStatus = MutableLiveData<Any?>()
    val homeStatus : LiveData<Any?> = _homeStatus

    /**
     * Only the LiveData type is exposed and no mutable reference is kept.
     */
    val addDeviceResult : LiveData<Any?> = MutableLiveData<Any?>()

    private val _profileResult = MutableLiveData<Any?>()
    val profileResult : LiveData<Any?> = _profileResult

    private val _deviceListResult = MutableLiveData<Any?>()
    val deviceListResult : LiveData<Any?> = _deviceListResult

    private val _allWalletBalance = MutableLiveData<Any?>()
    val allWalletBalance : LiveData<Any?> = _allWalletBalance

    private val _userStaticCount = MutableLiveData<Any?>()
    val userStaticCount : LiveData<Any?> = _userStaticCount

    private val _userSaleSummery = MutableLiveData<Any?>()
    val userSaleSummery : LiveData<Any?> = _userSaleSummery

    private val _enachStatusResult = MutableLiveData<Any?>()
    val enachStatusResult : LiveData<Any?> = _enachStatusResult

    private val _settingResult = MutableLiveData<Any?>()
    val settingResult : LiveData<Any?> = _settingResult

    private val _bannerResult = MutableLiveData<Any?>()
    val bannerResult : LiveData<Any?> = _bannerResult

    fun loadAllWalletBalance(map: HashMap<String, Any?>){
        viewModelScope.launch { repository.allWalletBalance(map) }
    }
    fun loadDeviceList(map: DeviceListRequest){
        viewModelScope.launch { repository.deviceList(map) }
    }

    fun loadBanner(map: HashMap<String, Any?>){
        viewModelScope.launch { repository.getBanner(map) }
    }

    /**
     * This function and loadUserStaticCount take the same WalletTransactionRequest type, so one
     * request object can feed both.
     */
    fun loadUserSaleSummery(map: WalletTransactionRequest){
        viewModelScope.launch { repository.getUserSaleSummery(map) }
    }

    fun loadUserStaticCount(map: WalletTransactionRequest){
        viewModelScope.launch { repository.getUserStaticCount(map) }
    }

    fun loadProfile(request: String){
        viewModelScope.launch { repository.profileView(request) }
    }
    fun loadRetailerEnachStatus(request: String){
        viewModelScope.launch { repository.retailerEnachStatus(request) }
    }
    /**
     * Takes no arguments; the repository decides which settings to fetch.
     */
    fun loadSetting(){
        viewModelScope.launch { repository.viewSetting() }
    }

}
