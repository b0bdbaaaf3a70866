package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.PayEmiRepositry
import kotlinx.coroutines.launch
import java.util.HashMap

class PayEmiViewModel(private val repository: PayEmiRepositry) : ViewModel() {

    private val payEmiRequestMutable = MutableLiveData<Any>()
    private val payEmiRequest: LiveData<Any> = payEmiRequestMutable

    private val payEmiResultMutable = MutableLiveData<Any>()
    val payEmiResult: LiveData<Any> get() = payEmiResultMutable


    /**
     * A null map is forwarded as is. If the repository throws, payEmiResult keeps its previous
     * value.
     */
    fun payEmi(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            payEmiResultMutable.value = repository.payEmi(map)
        }
    }
}
