package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.b_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.AddEmiResponse
import com.brivatro.retailer.data.model.BasicResponse
import com.brivatro.retailer.data.model.FinanceBankResponse
import com.brivatro.retailer.data.model.RetailerDetailsModelResponse
import com.brivatro.retailer.data.repository.EmiRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Each request sets loading true, calls the repository, publishes the result, then sets loading
 * false.
 */
class AddEmiViewModel (
    private val repository: EmiRepository
) : ViewModel() {

    /**
     * One flag is shared by all requests, so when calls overlap the first to finish clears it
     * while others still run.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Add and update both publish here, so an observer cannot tell which request produced a given
     * result.
     */
    private val _addEmiResult = MutableLiveData<Event<Result<AddEmiResponse>>>()
    val addEmiResult: LiveData<Event<Result<AddEmiResponse>>> get() = _addEmiResult

    private val _financeBankResult = MutableLiveData<Event<Result<FinanceBankResponse>>>()
    val financeBankResult: LiveData<Event<Result<FinanceBankResponse>>> get() = _financeBankResult

    /**
     * Kept apart from financeBankResult so the two bank lists can be observed and delivered
     * independently.
     */
    private val _financeLokSizBankResult = MutableLiveData<Event<Result<FinanceBankResponse>>>()
    val financeLokSizBankResult: LiveData<Event<Result<FinanceBankResponse>>> get() = _financeLokSizBankResult


    private val _addEmiDetailsResult = MutableLiveData<Event<Result<RetailerDetailsModelResponse>>>()
    val addEmiDetailsResult: LiveData<Event<Result<RetailerDetailsModelResponse>>> get() = _addEmiDetailsResult

    private val _enachStatusResult = MutableLiveData<Event<Result<BasicResponse>>>()
    val enachStatusResult: LiveData<Event<Result<BasicResponse>>> get() = _enachStatusResult
    fun addEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so LiveData values can be set directly
            // here.
            _loading.value = true

            val result = repository.addEmiDetails(request)

            b_2.C(result, _addEmiResult)

            _loading.value = false
        }
    }


    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.checkRetailerEnachStatus(request)

            b_2.C(result, _enachStatusResult)

            _loading.value = false
        }
    }

    fun updateEmiDetails(request: AddEmiRequest) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.updateEmiDetails(request)

            b_2.C(result, _addEmiResult)

            _loading.value = false
        }
    }

    fun getBankFinanceList(){
        viewModelScope.launch {
            _loading.value = true

            val result = repository.getBankFinanceList()

            // Bank list results are set directly, unlike the EMI and eNACH results, which are
            // passed to b_2.C.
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
