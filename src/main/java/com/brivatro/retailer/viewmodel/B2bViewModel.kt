/*
 * Fetches banner and product data from B2bRepository for observers. Each request launches in
 * viewModelScope, sets loading to true, runs the repository call on Dispatchers.IO, stores the
 * Result in its own LiveData, then sets loading to false, and both requests share that one flag.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.ProductResponse
import com.brivatro.retailer.data.repository.B2bRepository
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class B2bViewModel(private val repository: B2bRepository) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val bannerSource = MutableLiveData<Result<BannerResponse>>()
    val bannerResult: LiveData<Result<BannerResponse>> = bannerSource

    private val productListSource = MutableLiveData<Result<ProductResponse>>()
    val productListResult: LiveData<Result<ProductResponse>> = productListSource

    fun getBanner(map: HashMap<String, String>) {
        viewModelScope.launch {
            loading(true)
            // withContext suspends until the IO work returns, so the Result is assigned back on
            // the main dispatcher, where setting value is allowed.
            bannerSource.value = withContext(Dispatchers.IO) {
                repository.getBanner(map)
            }
            loading(false)
        }
    }

    fun prouctList() {
        viewModelScope.launch {
            loading(true)
            productListSource.value = withContext(Dispatchers.IO) {
                repository.productList()
            }
            loading(false)
        }
    }

    /**
     * Sets value directly, so callers must be on the main thread, as both launch blocks are at
     * this point.
     */
    private fun loading(status: Boolean) {
        _loading.value = status
    }
}
