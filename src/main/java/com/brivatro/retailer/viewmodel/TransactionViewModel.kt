/*
 * Fetches three kinds of data from TransactionsRepository and publishes each as a Result in its
 * own LiveData. Every fetch method launches in viewModelScope, sets the shared loading flag,
 * awaits the repository, stores the result and then clears the flag. Observers therefore see the
 * flag go true, then the new result, then the flag go false. The coroutines are cancelled when the
 * ViewModel is cleared.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.data.repository.TransactionsRepository
import kotlinx.coroutines.launch

class TransactionViewModel(val repository: TransactionsRepository) : ViewModel() {

    /**
     * One flag serves all three fetches, and it stays true from the start of a fetch until that
     * fetch's result has been stored.
     */
    private val loadingSource = MutableLiveData<Boolean>()
    val loadingState = loadingSource


    private val transactionsSource = MutableLiveData<Result<WalletTransactionResponse>>()
    val transactions = transactionsSource

    private val upcomingEmiSource = MutableLiveData<Result<UpcomingEmiDetails>>()
    val upcomingEmi = upcomingEmiSource

    private val enachHistorySource = MutableLiveData<Result<MandateListResponse>>()
    val enachHistory = enachHistorySource

    /**
     * This takes the same request type as getWalletTransaction and hands it to the repository
     * unchanged.
     */
    fun getUpcomingEmiDetails(request: WalletTransactionRequest) {
        viewModelScope.launch {
            loadingSource.value = true
            upcomingEmiSource.value = repository.getUpcomingEmi(request)
            loadingSource.value = false
        }
    }

    fun getWalletTransaction(request: WalletTransactionRequest) {
        viewModelScope.launch {
            loadingSource.value = true
            transactionsSource.value = repository.getTransactions(request)
            loadingSource.value = false
        }
    }

    fun getEnachHistoryList() {
        viewModelScope.launch {
            loadingSource.value = true
            enachHistorySource.value = repository.getEnachHistoryList()
            loadingSource.value = false
        }
    }

    /**
     * These read-only views return the same objects as enachHistory, transactions and upcomingEmi,
     * so observing either name delivers the same values.
     */
    val getEnachHistory: LiveData<Result<MandateListResponse>>
        get() = enachHistory

    val getTransactions: LiveData<Result<WalletTransactionResponse>>
        get() = transactions

    val getUpcomingEmi: LiveData<Result<UpcomingEmiDetails>>
        get() = upcomingEmi

}
