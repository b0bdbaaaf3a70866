/*
 * Holds the home screen's data as read-only LiveData views over private mutable holders. Each load
 * method fills one holder by passing the repository's return value and that holder to result.
 * Callers choose which loads to start and in what order, and no load depends on another. Every
 * write happens inside a coroutine that viewModelScope runs on the main dispatcher, so plain value
 * assignment is used throughout. loadSetting is the one path that skips result and stores an Event
 * instead.
 */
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
 * single loading flag exposed as homeStatus.
 *
 * Each loader launches its own coroutine, so several requests can be in flight at once and finish
 * in any order.
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * Set by loadDeviceList, loadBanner, loadUserSaleSummery, loadUserStaticCount, loadProfile
     * and loadSetting.
     */
    private val mutableHomeStatus = MutableLiveData<Boolean>()
    /**
     * This is the same object as mutableHomeStatus, so observers see every write. With several
     * loads in flight, the first one to finish sets it false while the others are still running.
     * For example, if loadBanner and loadProfile start together and the banner returns first, the
     * flag reads false while the profile is still pending.
     */
    val homeStatus : LiveData<Boolean> = mutableHomeStatus

    val addDeviceResult : LiveData<Result<LoginResponse>> = MutableLiveData<Result<LoginResponse>>()

    private val mutableProfileResult = MutableLiveData<Result<ProfileResponse>>()
    val profileResult : LiveData<Result<ProfileResponse>> = mutableProfileResult

    private val mutableDeviceListResult = MutableLiveData<Result<DeviceListResponse>>()
    val deviceListResult : LiveData<Result<DeviceListResponse>> = mutableDeviceListResult

    private val mutableAllWalletBalance = MutableLiveData<Result<WalletResponse>>()
    val allWalletBalance : LiveData<Result<WalletResponse>> = mutableAllWalletBalance

    private val mutableUserStaticCount = MutableLiveData<Result<DeviceStaticCountResponse>>()
    val userStaticCount : LiveData<Result<DeviceStaticCountResponse>> = mutableUserStaticCount

    private val mutableUserSaleSummery = MutableLiveData<Result<SaleSummaryResponse>>()
    val userSaleSummery : LiveData<Result<SaleSummaryResponse>> = mutableUserSaleSummery

    private val mutableEnachStatusResult = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val enachStatusResult : LiveData<Result<RetailerEnachStatusResponse>> = mutableEnachStatusResult

    /**
     * Unlike the other fields, this holds an Event around the repository Result.
     */
    private val mutableSettingResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val settingResult : LiveData<Event<Result<SettingResponse>>> = mutableSettingResult

    private val mutableBannerResult = MutableLiveData<Result<BannerResponse>>()
    val bannerResult : LiveData<Result<BannerResponse>> = mutableBannerResult

    /**
     * Does not touch homeStatus, so observers of the loading flag see no change for this call.
     */
    fun loadAllWalletBalance(request: HashMap<String, String>){
        viewModelScope.launch {
            // The repository call runs inside the coroutine, and result receives its return value
            // together with the holder to publish into.
            result(repository.getAllWalletBalance(request), mutableAllWalletBalance)
        }
    }

    fun loadDeviceList(request: DeviceListRequest){
        viewModelScope.launch {
            // The flag is raised before the request so it covers the whole call, and it is lowered
            // only after result has returned.
            mutableHomeStatus.value = true
            result(repository.deviceList(request), mutableDeviceListResult)
            mutableHomeStatus.value = false
        }
    }

    fun loadBanner(request: HashMap<String, String>){
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.getBanner(request), mutableBannerResult)
            mutableHomeStatus.value = false
        }
    }

    /**
     * saleSummery and getUserStaticCount both take a WalletTransactionRequest, so a caller can
     * build one request and pass it to this loader and loadUserStaticCount.
     */
    fun loadUserSaleSummery(request: WalletTransactionRequest){
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.saleSummery(request), mutableUserSaleSummery)
            mutableHomeStatus.value = false
        }
    }

    fun loadUserStaticCount(request: WalletTransactionRequest){
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.getUserStaticCount(request), mutableUserStaticCount)
            mutableHomeStatus.value = false
        }
    }

    fun loadProfile(request: String){
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.profileView(request), mutableProfileResult)
            mutableHomeStatus.value = false
        }
    }

    /**
     * Like loadAllWalletBalance, this leaves the loading flag unchanged.
     */
    fun loadRetailerEnachStatus(request: String){
        viewModelScope.launch {
            result(repository.checkRetailerEnachStatus(request), mutableEnachStatusResult)
        }
    }

    fun loadSetting(){
        viewModelScope.launch {
            mutableHomeStatus.value = true
            // Unlike the other loaders, this one does not pass the repository value to result. It
            // wraps the value directly in a new Event, so each call produces a fresh Event even
            // when the setting data is unchanged.
            repository.viewSetting().let {
                mutableSettingResult.value = Event(it)
            }
            mutableHomeStatus.value = false
        }
    }
}
