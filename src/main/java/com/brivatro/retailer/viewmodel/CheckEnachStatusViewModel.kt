package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.repository.CheckEnachStatusRepository
import kotlinx.coroutines.launch

/**
 * Both enquiries share one status flag and one checkStatus. An observer cannot tell which call
 * produced a value, and the last to finish wins.
 *
 * Each enquiry function forwards its map unchanged to the matching repository call inside
 * viewModelScope.
 */
class CheckEnachStatusViewModel(private val repository: CheckEnachStatusRepository) : ViewModel() {

    private val _directMandateEnquiryStatus = MutableLiveData<Boolean>()
    val directMandateEnquiryStatus: LiveData<Boolean> get() = _directMandateEnquiryStatus

    private val _checkStatus = MutableLiveData<Result<AddEnachResponse>>()
    val checkStatus: LiveData<Result<AddEnachResponse>> get() = _checkStatus

    fun directMandateEnquiry(request: HashMap<String, String>) {
        viewModelScope.launch {

            _directMandateEnquiryStatus.value = true

            val response = repository.directMandateEnquiry(request)

            // This is set before the flag clears, so the new value is present when observers see
            // false.
            _checkStatus.value = response

            _directMandateEnquiryStatus.value = false

        }
    }

    /**
     * Runs alongside directMandateEnquiry if both are called; no order between them is enforced.
     */
    fun mandateEnquiry(request :HashMap<String, String>) {
        viewModelScope.launch {

            _directMandateEnquiryStatus.value = true

            val response = repository.mandateEnquiry(request)

            _checkStatus.value = response

            _directMandateEnquiryStatus.value = false

        }
    }
}
