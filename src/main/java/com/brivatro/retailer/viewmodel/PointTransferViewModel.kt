package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.repository.PointTransferRepository
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Wallet balances, the retailer list and transfers each post to their own LiveData. Each holds
 * only the newest response, typed as Any.
 */
class PointTransferViewModel(private val repository: PointTransferRepository) : ViewModel() {

    private val allWalletBalanceMutable = MutableLiveData<Any>()
    private val allWalletBalanceRequest: LiveData<Any> = allWalletBalanceMutable

    private val allWalletBalanceResultMutable = MutableLiveData<Any>()
    val allWalletBalance: LiveData<Any> get() = allWalletBalanceResultMutable

    private val pointTransferResultMutable = MutableLiveData<Any>()
    val pointTransferResult: LiveData<Any> get() = pointTransferResultMutable

    private val retailerListStateMutable = MutableLiveData<Any>()
    val retailerListState: LiveData<Any> get() = retailerListStateMutable

    fun allWalletBalance(map: HashMap<String,Any>?) {

        viewModelScope.launch {
            allWalletBalanceResultMutable.value = repository.allWalletBalance(map)
        }
    }

    // The retailer type is always "6"; the argument is not used.
    fun fetchRetailerList(type: String?) {

        viewModelScope.launch {
            retailerListStateMutable.value = repository.fetchRetailerList("6")
        }
    }

    /**
     * Every call starts a separate request, and nothing here blocks a second call while one is
     * still pending.
     */
    fun pointTransfer(request: PointTransferRequest?) {

        viewModelScope.launch {
            pointTransferResultMutable.value = repository.pointTransfer(request)
        }
    }
}
