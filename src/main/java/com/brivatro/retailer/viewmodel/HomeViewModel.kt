package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.result
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.HomeRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Backs the home screen. Each fetch publishes into its own LiveData, while most of them share the
 * single loading flag exposed as homeStatus. Each loader launches its own coroutine, so several
 * requests can be in flight at once and finish in any order.
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * Set by loadDeviceList, loadBanner, loadUserSaleSummery, loadUserStaticCount, loadProfile
     * and loadSetting.
     */
    private val _homeStatus = MutableLiveData<Boolean>()
    val homeStatus : LiveData<Boolean> = _homeStatus

    /**
     * Only the LiveData type is exposed and no mutable reference is kept.
     */
    val addDeviceResult : LiveData<Result<LoginResponse>> = MutableLiveData<Result<LoginResponse>>()

    private val _profileResult = MutableLiveData<Result<ProfileResponse>>()
    val profileResult : LiveData<Result<ProfileResponse>> = _profileResult

    private val _deviceListResult = MutableLiveData<Result<DeviceListResponse>>()
    val deviceListResult : LiveData<Result<DeviceListResponse>> = _deviceListResult

    private val _allWalletBalance = MutableLiveData<Result<WalletResponse>>()
    val allWalletBalance : LiveData<Result<WalletResponse>> = _allWalletBalance

    private val _userStaticCount = MutableLiveData<Result<DeviceStaticCountResponse>>()
    val userStaticCount : LiveData<Result<DeviceStaticCountResponse>> = _userStaticCount

    private val _userSaleSummery = MutableLiveData<Result<SaleSummaryResponse>>()
    val userSaleSummery : LiveData<Result<SaleSummaryResponse>> = _userSaleSummery

    private val _enachStatusResult = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val enachStatusResult : LiveData<Result<RetailerEnachStatusResponse>> = _enachStatusResult

    /**
     * Unlike the other fields, this holds an Event around the repository Result.
     */
    private val _settingResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val settingResult : LiveData<Event<Result<SettingResponse>>> = _settingResult

    private val _bannerResult = MutableLiveData<Result<BannerResponse>>()
    val bannerResult : LiveData<Result<BannerResponse>> = _bannerResult

    /**
     * Does not touch homeStatus, so observers of the loading flag see no change for this call.
     */
    fun loadAllWalletBalance(map: HashMap<String, String>){
        viewModelScope.launch {
            result(repository.getAllWalletBalance(map), _allWalletBalance)
        }
    }

    fun loadDeviceList(map: DeviceListRequest){
        viewModelScope.launch {
            // Set on the main thread before the suspend call and cleared only after result
            // returns.
            _homeStatus.value = true
            result(repository.deviceList(map), _deviceListResult)
            _homeStatus.value = false
        }
    }

    fun loadBanner(map: HashMap<String, String>){
        viewModelScope.launch {
            _homeStatus.value = true
            result(repository.getBanner(map), _bannerResult)
            _homeStatus.value = false
        }
    }

    /**
     * This function and loadUserStaticCount take the same WalletTransactionRequest type, so one
     * request object can feed both.
     */
    fun loadUserSaleSummery(map: WalletTransactionRequest){
        viewModelScope.launch {
            _homeStatus.value = true
            result(repository.saleSummery(map), _userSaleSummery)
            _homeStatus.value = false
        }
    }

    fun loadUserStaticCount(map: WalletTransactionRequest){
        viewModelScope.launch {
            _homeStatus.value = true
            result(repository.getUserStaticCount(map), _userStaticCount)
            _homeStatus.value = false
        }
    }

    fun loadProfile(request: String){
        viewModelScope.launch {
            _homeStatus.value = true
            result(repository.profileView(request), _profileResult)
            _homeStatus.value = false
        }
    }

    /**
     * Like loadAllWalletBalance, this leaves the loading flag unchanged.
     */
    fun loadRetailerEnachStatus(request: String){
        viewModelScope.launch {
            result(repository.checkRetailerEnachStatus(request), _enachStatusResult)
        }
    }

    /**
     * Takes no arguments; the repository decides which settings to fetch. The result is wrapped
     * in a new Event on every call.
     */
    fun loadSetting(){
        viewModelScope.launch {
            _homeStatus.value = true
            _settingResult.value = Event(repository.viewSetting())
            _homeStatus.value = false
        }
    }
}
