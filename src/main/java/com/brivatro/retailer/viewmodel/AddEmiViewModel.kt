/*
 * Gives the UI EMI operations from EmiRepository as LiveData. Each public method launches a
 * coroutine in viewModelScope, sets loading to true, suspends on the repository call, publishes
 * the Result and then sets loading back to false. Adding and updating an EMI both publish to
 * addEmiResult, so its observer sees either outcome in the same way. The two bank lists are
 * wrapped in Event, unlike the other results.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.EmiRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class AddEmiViewModel (
    private val repository: EmiRepository
) : ViewModel() {

    /**
     * All five operations share this one flag. If two calls overlap, the first to finish sets it
     * to false while the other is still running.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _addEmiResult = MutableLiveData<Result<LoginResponse>>()
    val addEmiResult: LiveData<Result<LoginResponse>> get() = _addEmiResult

    /**
     * Each result is wrapped in a new Event before it is set, unlike _addEmiResult and
     * _enachStatusResult.
     */
    private val _financeBankResult = MutableLiveData<Event<Result<FinanceBankListResponse>>>()
    val financeBankResult: LiveData<Event<Result<FinanceBankListResponse>>> get() = _financeBankResult

    private val _financeLokSizBankResult = MutableLiveData<Event<Result<LokSizBankResponse>>>()
    val financeLokSizBankResult: LiveData<Event<Result<LokSizBankResponse>>> get() = _financeLokSizBankResult

    private val _enachStatusResult = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val enachStatusResult: LiveData<Result<RetailerEnachStatusResponse>> get() = _enachStatusResult
    fun addEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            _loading.value = true

            val result = repository.addEmiDetails(request)

            _addEmiResult.value = result

            _loading.value = false
        }
    }


    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.checkRetailerEnachStatus(request)

            _enachStatusResult.value = result

            _loading.value = false
        }
    }

    fun updateEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            _loading.value = true

            // The result goes to _addEmiResult, the same LiveData that addEmiDetails uses.
            val result = repository.updateEmiDetails(request)

            _addEmiResult.value = result

            _loading.value = false
        }
    }

    fun getBankFinanceList(){
        viewModelScope.launch {
            _loading.value = true

            val result = repository.getBankFinanceList()

            _financeBankResult.value = Event(result)

            _loading.value = false
        }
    }

    fun getLokSizBankFinanceList(){
        viewModelScope.launch {
            _loading.value = true

            val result = repository.getLokSizBankFinanceList()

            _financeLokSizBankResult.value = Event(result)

            _loading.value = false
        }
    }
}
