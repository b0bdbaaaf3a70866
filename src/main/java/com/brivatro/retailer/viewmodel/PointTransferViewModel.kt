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
 * only the newest response, typed as Any; a Boolean loading flag sits beside them.
 *
 * Wallet balances arrive as a Result; the retailer list and transfers as an Event of a Result.
 */
class PointTransferViewModel(internal val repository: PointTransferRepository) : ViewModel() {

    // The loading flag, raised while the retailer list or a transfer is requested.
    internal val allWalletBalanceMutable = MutableLiveData<Boolean>()
    val allWalletBalanceRequest: LiveData<Boolean> = allWalletBalanceMutable

    internal val allWalletBalanceResultMutable = MutableLiveData<Any>()
    val allWalletBalance: LiveData<Any> get() = allWalletBalanceResultMutable

    internal val pointTransferResultMutable = MutableLiveData<Any>()
    val pointTransferResult: LiveData<Any> get() = pointTransferResultMutable

    internal val retailerListStateMutable = MutableLiveData<Any>()
    val retailerListState: LiveData<Any> get() = retailerListStateMutable

    fun fetchAllWalletBalance(map: HashMap<String, String>) {

        viewModelScope.launch {
            fetchAllWalletBalanceBody(map)
        }
    }

    // The sub-retailers of the given user (the one signed in).
    fun fetchRetailerList(userId: String) {

        viewModelScope.launch {
            fetchRetailerListBody(userId)
        }
    }

    /**
     * Every call starts a separate request, and nothing here blocks a second call while one is
     * still pending.
     */
    fun pointTransfer(request: PointTransferRequest) {

        viewModelScope.launch {
            pointTransferBody(request)
        }
    }
}
