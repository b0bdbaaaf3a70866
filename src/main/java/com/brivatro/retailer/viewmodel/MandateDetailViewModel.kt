package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.MandateRepository
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Results are set on the main thread through viewModelScope. Requests still pending when the
 * ViewModel is cleared are cancelled, so no value arrives after that.
 */
class MandateDetailViewModel(private val repository: MandateRepository) : ViewModel() {

    private val directMandateEnquiryMutable = MutableLiveData<Any>()
    private val directMandateEnquiry: LiveData<Any> = directMandateEnquiryMutable

    private val regenerateEnachLinkMutable = MutableLiveData<Any>()
    val regenerateEnachLink: LiveData<Any> get() = regenerateEnachLinkMutable

    private val checkStatusMutable = MutableLiveData<Any>()
    val checkStatus: LiveData<Any> get() = checkStatusMutable

    private val enachMandateViewMutable = MutableLiveData<Any>()
    val enachMandateView: LiveData<Any> get() = enachMandateViewMutable

    /**
     * This enquiry's result is posted to checkStatus. A null map reaches the repository unchanged.
     */
    fun directMandateEnquiry(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            checkStatusMutable.value = repository.directMandateEnquiry(map)
        }
    }

    fun enachMandateView(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            enachMandateViewMutable.value = repository.enachMandateView(map)
        }
    }

    fun regenerateCustomerEnachMandate(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            regenerateEnachLinkMutable.value = repository.regenerateCustomerEnachMandate(map)
        }
    }
}
