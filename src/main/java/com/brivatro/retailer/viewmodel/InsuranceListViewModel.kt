package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.result
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.InsuranceListRepository
import kotlinx.coroutines.launch

/**
 * State for the insurance screen: a banner and the insurance product list, sharing one loading
 * flag.
 */
class InsuranceListViewModel (private val repository: InsuranceListRepository):
    ViewModel() {

    /**
     * Exposed as homeLiveData. getBanner and prouctList set it true before their request and false
     * after result returns.
     */
    private val mutableInsuranceStatus = MutableLiveData<Boolean>()
    private val mutableBannerResult = MutableLiveData<Resource<BannerResponse>?>()
    private val mutableProductListResult = MutableLiveData<Resource<InsuaranceListResponse>?>()

    val bannerResult: LiveData<Resource<BannerResponse>?>
        get() = mutableBannerResult

    val homeLiveData: LiveData<Boolean>
        get() = mutableInsuranceStatus

    val productListResult: LiveData<Resource<InsuaranceListResponse>?>
        get() = mutableProductListResult

    fun getBanner(request: HashMap<String, String>) {
        viewModelScope.launch {
            mutableInsuranceStatus.value = true
            result(repository.getBanner(request), mutableBannerResult)
            mutableInsuranceStatus.value = false
        }
    }

    fun prouctList() {
        viewModelScope.launch {
            mutableInsuranceStatus.value = true
            result(repository.getInsuranceList(), mutableProductListResult)
            mutableInsuranceStatus.value = false
        }
    }


}
