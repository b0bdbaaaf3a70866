/*
 * payEmi launches payEmiBody in viewModelScope with the caller's map. Both LiveData holders are
 * typed as Any, so observers must check the runtime type of each value they receive.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.PayEmiRepositry
import kotlinx.coroutines.launch
import java.util.HashMap

class PayEmiViewModel(val repository: PayEmiRepositry) : ViewModel() {

    val payEmiRequestMutable = MutableLiveData<Any>()
    val payEmiRequest: LiveData<Any> = payEmiRequestMutable

    val payEmiResultMutable = MutableLiveData<Any>()
    val payEmiResult: LiveData<Any> get() = payEmiResultMutable


    /**
     * If the repository throws, payEmiResult keeps its previous value.
     */
    fun payEmi(map: HashMap<String, String>) {
        viewModelScope.launch {
            payEmiBody(map)
        }
    }
}
