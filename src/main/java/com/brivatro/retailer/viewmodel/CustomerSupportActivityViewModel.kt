/*
 * Loads customer support details from CustomerSupportRepository in viewModelScope. It raises
 * loading while the call runs, then posts the Result, success or failure, to supportResult for the
 * screen to observe.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.repository.CustomerSupportRepository
import kotlinx.coroutines.launch

class CustomerSupportActivityViewModel(
    private val repository: CustomerSupportRepository
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _supportResult = MutableLiveData<Result<CustomerSupportResponse>>()
    val supportResult: LiveData<Result<CustomerSupportResponse>> = _supportResult

    fun getSupportDetails() {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getSupportList()
            _supportResult.value = result
            // Cleared only after the result is set, so an observer of both sees the data before
            // loading ends.
            _loading.value = false
        }
    }
}
