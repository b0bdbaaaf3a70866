package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.SaleSummaryRepository
import kotlinx.coroutines.launch

class SaleSummaryViewMode(private val repository: SaleSummaryRepository) : ViewModel() {

    private val userSaleSummeryMutable = MutableLiveData<Any>()
    private val userSaleSummeryRequest: LiveData<Any> = userSaleSummeryMutable

    private val userSaleSummeryResultMutable = MutableLiveData<Any>()
    val userSaleSummery: LiveData<Any>
        get() = userSaleSummeryResultMutable


    /**
     * The summary is posted to userSaleSummery. Once the ViewModel is cleared, viewModelScope is
     * cancelled and calls made after that never run.
     */
    fun getUserSaleSummery(request: WalletTransactionRequest?) {

        viewModelScope.launch {
            userSaleSummeryResultMutable.value = repository.getUserSaleSummery(request)
        }
    }
}
