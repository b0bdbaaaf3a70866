/*
 * Each public method launches a coroutine in viewModelScope that calls a body function outside the
 * class with the caller's map. The coroutine is cancelled if the view model is cleared first. All
 * four mutable holders are public, so any code holding the view model can post to them, while the
 * UI observes the read-only views.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.repository.MandateRepository
import kotlinx.coroutines.launch
import java.util.HashMap

class MandateDetailViewModel(val repository: MandateRepository) : ViewModel() {

    /**
     * The directMandateEnquiry property and method share a name, as the enachMandateView property
     * and method do. Kotlin tells each pair apart by whether the name is called with parentheses.
     */
    val directMandateEnquiryMutable = MutableLiveData<Boolean>()
    val directMandateEnquiry: LiveData<Boolean> = directMandateEnquiryMutable

    val regenerateEnachLinkMutable = MutableLiveData<Result<AddEnachResponse>>()
    val regenerateEnachLink: LiveData<Result<AddEnachResponse>> get() = regenerateEnachLinkMutable

    val checkStatusMutable = MutableLiveData<Result<AddEnachResponse>>()
    val checkStatus: LiveData<Result<AddEnachResponse>> get() = checkStatusMutable

    val enachMandateViewMutable = MutableLiveData<Result<MandateViewResponse>>()
    val enachMandateView: LiveData<Result<MandateViewResponse>> get() = enachMandateViewMutable

    /**
     * This enquiry's result is posted to checkStatus.
     */
    fun directMandateEnquiry(map: HashMap<String, String>) {
        viewModelScope.launch {
            directMandateEnquiryData(map)
        }
    }

    fun enachMandateView(map: HashMap<String, String>) {
        viewModelScope.launch {
            enachMandateViewData(map)
        }
    }

    fun regenerateCustomerEnachMandate(map: HashMap<String, String>) {
        viewModelScope.launch {
            regenerateCustomerEnachMandateData(map)
        }
    }
}
