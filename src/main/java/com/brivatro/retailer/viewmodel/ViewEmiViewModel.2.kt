package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ViewEmiRepository
import kotlinx.coroutines.launch
import java.util.HashMap

class ViewEmiViewModel(private val repository: ViewEmiRepository) : ViewModel() {

    private val deleteEmiMutable = MutableLiveData<Any>()
    private val deleteEmiRequest: LiveData<Any> = deleteEmiMutable

    private val viewEmiMutable = MutableLiveData<Any>()
    val viewEmiResult: LiveData<Any> get() = viewEmiMutable

    private val deleteEmiMutableResult = MutableLiveData<Any>()
    val deleteEmiResult: LiveData<Any> get() = deleteEmiMutableResult


    /**
     * Deletion results go to deleteEmiResult. viewEmiResult is not refreshed here after a delete.
     */
    fun deleteTransaction(map: HashMap<String,Any>?) {

        viewModelScope.launch {
            deleteEmiMutableResult.value = repository.deleteTransaction(map)
        }
    }

    /**
     * A null id is forwarded unchanged to the repository.
     */
    fun viewEmis(id: String?) {

        viewModelScope.launch {
           viewEmiMutable.value = repository.viewEmis(id)
        }
    }
}
