package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.CheckEnachStatusRepository
import kotlinx.coroutines.launch

/**
 * Each enquiry function forwards its map unchanged to the matching repository call inside
 * viewModelScope.
 */
class CheckEnachStatusViewModel(private val repository: CheckEnachStatusRepository) : ViewModel() {

    private val _directMandateEnquiryStatus = MutableLiveData<Any?>()
    val directMandateEnquiryStatus : LiveData<Any?> = _directMandateEnquiryStatus

    private val _checkStatus = MutableLiveData<Any?>()
    val checkStatus : LiveData<Any?> = _checkStatus

    fun directMandateEnquiry(jsonObject: HashMap<String,Any?>){
        viewModelScope.launch {
            repository.directMandateEnquiry(jsonObject)
        }
    }

    /**
     * Runs alongside directMandateEnquiry if both are called; no order between them is enforced.
     */
    fun mandateEnquiry(jsonObject: HashMap<String,Any?>){
        viewModelScope.launch {
            repository.mandateEnquiry(jsonObject)
        }
    }
}
