/*
 * Loads the retailer list for one user id: fetchRetailerList wraps the id in a GetRetailerList
 * request, then passes the repository's return value and the state LiveData to result, with the
 * status flag set true before the call and false after it.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.result
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.repository.GetRetailerListRepository
import kotlinx.coroutines.launch

class GetRetailerListViewModel(private val repository: GetRetailerListRepository):ViewModel() {
    private val mutableRetailerListStatus = MutableLiveData<Boolean>()
    private val mutableRetailerListState = MutableLiveData<Result<GetRetailerListResponse>>()

    val retailerListStatus:LiveData<Boolean> get() = mutableRetailerListStatus
    val retailerListState: LiveData<Result<GetRetailerListResponse>> get() = mutableRetailerListState

    fun fetchRetailerList(userId:String){
        viewModelScope.launch {
            // This is set before the request is built, so observers see loading at once.
            // viewModelScope runs on the main dispatcher, so value can be assigned directly
            // instead of using postValue.
            mutableRetailerListStatus.value =true
            val request = GetRetailerList(userId)
            result(repository.getRetailerList(request), mutableRetailerListState)
            mutableRetailerListStatus.value =false
        }
    }
}
