package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.InsuranceListRepository
import kotlinx.coroutines.launch

/**
 * Banner and product list loads run independently and are cancelled only when the ViewModel is
 * cleared.
 */
class InsuranceListViewModel(private val repository: InsuranceListRepository) : ViewModel() {

    private val _insuranceStatus = MutableLiveData<Any?>()
    val insuranceStatus : LiveData<Any?> = _insuranceStatus

    private val _bannerResult = MutableLiveData<Any?>()
    val bannerResult : LiveData<Any?> = _bannerResult

    private val _productListResult = MutableLiveData<Any?>()
    val productListResult : LiveData<Any?> = _productListResult

    fun loadBanner(map: HashMap<String, Any?>){
        viewModelScope.launch { repository.getBanner(map) }
    }

    /**
     * Takes no parameters, so every call requests the same full product list.
     */
    fun loadProductList(){
        viewModelScope.launch { repository.productList() }
    }
}
