package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.result
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.HomeRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Backs the home screen. Each fetch publishes into its own LiveData, while most of them share the
 * single loading flag exposed as homeLiveData.
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {


    /**
     * Set by deviceList, getBanner, getUserSaleSummery, getUserStaticCount, profileView and
     * viewSetting.
     */
    private val mutableHomeStatus = MutableLiveData<Boolean>()
    private val mutableAllWalletBalance = MutableLiveData<Resource<WalletBalanceResponse>?>()
    private val mutableDeviceListResult = MutableLiveData<Resource<DeviceListResponse>?>()
    private val mutableBannerResult = MutableLiveData<Resource<BannerResponse>?>()
    private val mutableUserSaleSummery = MutableLiveData<Resource<SaleSummeryResponse>?>()
    private val mutableUserStaticCount = MutableLiveData<Resource<SaleStaticsResponse>?>()
    private val mutableProfileResult = MutableLiveData<Resource<ProfileResponse>?>()
    private val mutableEnachStatusResult = MutableLiveData<Resource<RetailerStatusResponse>?>()
    /**
     * Unlike the other fields, this holds an Event around the repository Result rather than a
     * Resource.
     */
    private val mutableSettingResult = MutableLiveData<Event<Result<ViewSettingResponse?>>>()


    val allWalletBalanceLiveData: LiveData<Resource<WalletBalanceResponse>?>
        get() = mutableAllWalletBalance

    val deviceListLiveData: LiveData<Resource<DeviceListResponse>?>
        get() = mutableDeviceListResult

    val bannerResult: LiveData<Resource<BannerResponse>?>
        get() = mutableBannerResult

    val homeLiveData: LiveData<Boolean>
        get() = mutableHomeStatus

    val saleSummeryLiveData: LiveData<Resource<SaleSummeryResponse>?>
        get() = mutableUserSaleSummery

    val saleStaticLiveData: LiveData<Resource<SaleStaticsResponse>?>
        get() = mutableUserStaticCount

    val profile: LiveData<Resource<ProfileResponse>?>
        get() = mutableProfileResult

    val enachStatus: LiveData<Resource<RetailerStatusResponse>?>
        get() = mutableEnachStatusResult

    val settingResult: LiveData<Event<Result<ViewSettingResponse?>>>
        get() = mutableSettingResult

    /**
     * Does not touch homeLiveData, so observers of the loading flag see no change for this call.
     */
    fun allWalletBalance(request: HashMap<String, String>) {
        viewModelScope.launch {
            result(repository.getAllWalletBalance(request), mutableAllWalletBalance)
        }
    }

    fun deviceList(
        request: DeviceListRequest
    ) {
        viewModelScope.launch {
            // Set on the main thread before the suspend call and cleared only after result
            // returns.
            mutableHomeStatus.value = true
            result(repository.deviceList(request), mutableDeviceListResult)
            mutableHomeStatus.value = false
        }
    }

    fun getBanner(request: HashMap<String, String>) {
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.getBanner(request), mutableBannerResult)
            mutableHomeStatus.value = false
        }
    }

    fun getUserSaleSummery(request: WalletTransactionRequest) {
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.getSaleSummary(request), mutableUserSaleSummery)
            mutableHomeStatus.value = false
        }
    }

    fun getUserStaticCount(request: WalletTransactionRequest) {
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.getUserStaticCount(request), mutableUserStaticCount)
            mutableHomeStatus.value = false
        }
    }
    fun profileView(request: String) {
        viewModelScope.launch {
            mutableHomeStatus.value = true
            result(repository.profileView(request), mutableProfileResult)
            mutableHomeStatus.value = false
        }
    }
    /**
     * Like allWalletBalance, this leaves the loading flag unchanged.
     */
    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            result(repository.checkRetailerEnachStatus(request), mutableEnachStatusResult)
        }
    }

    fun viewSetting() {
        viewModelScope.launch {
            mutableHomeStatus.value = true
            // The result is set directly, wrapped in a new Event on every call, instead of going
            // through result.
            repository.viewSetting().let {
                mutableSettingResult.value = Event(it)
            }
            mutableHomeStatus.value = false
        }
    }
}
