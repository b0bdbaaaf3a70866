package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.result
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.InsuranceListResponse
import com.brivatro.retailer.data.repository.InsuranceListRepository
import kotlinx.coroutines.launch

/**
 * State for the insurance screen: a banner and the insurance product list, sharing one loading
 * flag.
 *
 * Banner and product list loads run independently and are cancelled only when the ViewModel is
 * cleared.
 */
class InsuranceListViewModel (private val repository: InsuranceListRepository):
    ViewModel() {

    /**
     * Exposed as insuranceStatus. loadBanner and loadProductList set it true before their request
     * and false after result returns.
     */
    private val mutableInsuranceStatus = MutableLiveData<Boolean>()
    private val mutableBannerResult = MutableLiveData<Result<BannerResponse>?>()
    private val mutableProductListResult = MutableLiveData<Result<InsuranceListResponse>?>()

    val bannerResult: LiveData<Result<BannerResponse>?>
        get() = mutableBannerResult

    val insuranceStatus: LiveData<Boolean>
        get() = mutableInsuranceStatus

    val productListResult: LiveData<Result<InsuranceListResponse>?>
        get() = mutableProductListResult

    fun loadBanner(request: HashMap<String, String>) {
        viewModelScope.launch {
            mutableInsuranceStatus.value = true
            result(repository.getBanner(request), mutableBannerResult)
            mutableInsuranceStatus.value = false
        }
    }

    /**
     * Takes no parameters, so every call requests the same full product list.
     */
    fun loadProductList() {
        viewModelScope.launch {
            mutableInsuranceStatus.value = true
            result(repository.insuranceList(), mutableProductListResult)
            mutableInsuranceStatus.value = false
        }
    }


}
