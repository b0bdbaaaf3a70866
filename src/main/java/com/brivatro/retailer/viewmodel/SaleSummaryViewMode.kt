/*
 * getUserSaleSummery launches getUserSaleSummeryBody in viewModelScope with a
 * WalletTransactionRequest. The Boolean holder and the Any-typed result holder are internal, and
 * the UI reads them through userSaleSummeryRequest and userSaleSummery.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.SaleSummaryRepository
import kotlinx.coroutines.launch

class SaleSummaryViewMode(internal val repository: SaleSummaryRepository) : ViewModel() {

    internal val userSaleSummeryMutable = MutableLiveData<Boolean>()
    val userSaleSummeryRequest: LiveData<Boolean> = userSaleSummeryMutable

    internal val userSaleSummeryResultMutable = MutableLiveData<Any>()
    val userSaleSummery: LiveData<Any>
        get() = userSaleSummeryResultMutable


    /**
     * Each call starts a new coroutine and does not cancel an earlier one.
     */
    fun getUserSaleSummery(request: WalletTransactionRequest) {

        viewModelScope.launch {
            getUserSaleSummeryBody(request)
        }
    }
}
