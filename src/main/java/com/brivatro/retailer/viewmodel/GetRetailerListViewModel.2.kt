package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.GetRetailerListRepository
import kotlinx.coroutines.launch

class GetRetailerListViewModel(private val repository: GetRetailerListRepository) : ViewModel() {

    private val _retailerListStatus = MutableLiveData<Any?>()
    val retailerListStatus : LiveData<Any?> = _retailerListStatus

    private val _retailerListState = MutableLiveData<Any?>()
    val retailerListState : LiveData<Any?> = _retailerListState


    /**
     * userId is forwarded unchanged, and an empty string is not rejected here; each call launches
     * a new coroutine.
     */
    fun fetchRetailerList(userId: String){
        viewModelScope.launch {
            repository.fetchRetailerList(userId)
        }
    }
}
