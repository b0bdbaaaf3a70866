package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.B2bRepository
import kotlinx.coroutines.launch

/**
 * Both requests share one loading flag. Whichever finishes first sets it false, even if the other
 * is still running.
 */
class B2bViewModel(private val repository: B2bRepository) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _b2bBanner = MutableLiveData<Any>()
    val bannerResult: LiveData<Any> get() = _b2bBanner

    private val _b2bProductList = MutableLiveData<Any>()
    val productListResult: LiveData<Any> get() = _b2bProductList

    fun getBanner(request: HashMap<String, String>) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly instead of
            // posted.
            _loading.value = true

            val response = repository.getBanner(request)

            // Data is published before loading turns false, so observers already have it when
            // loading ends.
            _b2bBanner.value = response

            _loading.value = false
        }
    }

    fun prouctList() {
        viewModelScope.launch {
            _loading.value = true

            val response = repository.getProducts()

            _b2bProductList.value = response

            _loading.value = false
        }
    }
}
