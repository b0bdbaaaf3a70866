/*
 * Loads EMI details and deletes a transaction through ViewEmiRepository. Each repository call runs
 * on Dispatchers.IO, and its result is stored back on the main dispatcher. Both operations share
 * the progress flag deleteEmiRequest. Delete results are wrapped in Event, while view results are
 * plain Results that stay on viewEmiResult for observers that attach later.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.data.repository.ViewEmiRepository
import com.brivatro.retailer.utils.Event
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewEmiViewModel(private val repository: ViewEmiRepository) : ViewModel() {

    /**
     * Despite its name, viewEmis sets and clears this flag too.
     */
    private val deleteEmiMutable = MutableLiveData<Boolean>()
    val deleteEmiRequest: LiveData<Boolean> = deleteEmiMutable

    val viewEmiMutable = MutableLiveData<Result<ViewLoanResponse>>()
    val viewEmiResult: LiveData<Result<ViewLoanResponse>> get() = viewEmiMutable

    val deleteEmiMutableResult = MutableLiveData<Event<Result<PayEmiResponse>>>()
    val deleteEmiResult: LiveData<Event<Result<PayEmiResponse>>> get() = deleteEmiMutableResult

    /**
     * A null id is sent as an empty path segment, which the server answers as not found.
     */
    fun viewEmis(request: String?) {
        viewModelScope.launch {
            deleteEmiMutable.value = true
            // withContext suspends until the IO call returns, and the LiveData writes below run
            // after resuming on the main thread. That order matters because setting value from an
            // IO thread would throw.
            val result = withContext(Dispatchers.IO) {
                repository.viewEmiDetails(request.orEmpty())
            }
            viewEmiMutable.value = result
            deleteEmiMutable.value = false
        }
    }

    /**
     * The map is passed to the repository as it is.
     */
    fun deleteTransaction(request: HashMap<String, String>) {
        viewModelScope.launch {
            deleteEmiMutable.value = true
            val result = withContext(Dispatchers.IO) {
                repository.deleteTransaction(request)
            }
            deleteEmiMutableResult.value = Event(result)
            deleteEmiMutable.value = false
        }

    }
}
