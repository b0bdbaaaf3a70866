package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachData
import com.brivatro.retailer.data.model.CheckEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyListResponse
import com.brivatro.retailer.data.repository.DirectMandateRepository
import kotlinx.coroutines.launch

class DirectMandateViewModel(
    private val repository: DirectMandateRepository
) : ViewModel() {

    /**
     * All three requests share this flag, and whichever finishes first sets it false.
     */
    private val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource

    /**
     * These hold plain Result values, not Event wrappers, so a newly attached observer receives
     * the last result again.
     */
    private val enachStatusSource = MutableLiveData<Result<CheckEnachResponse>>()
    val enachStatusResult: LiveData<Result<CheckEnachResponse>> = enachStatusSource

    private val createEnachSource = MutableLiveData<Result<AddEnachData>>()
    val createEnachResult: LiveData<Result<AddEnachData>> = createEnachSource

    private val frequencySource = MutableLiveData<Result<FrequencyListResponse>>()
    val frequencyResult: LiveData<Result<FrequencyListResponse>> = frequencySource

    /**
     * request may be null and is passed through unchanged.
     */
    fun addEnachDataRequest(request: CreateDirectEnachRequest?) {
        viewModelScope.launch {
            loadingSource.value = true
            val result = repository.addEnachData(request)
            // A null from the repository throws here, which skips the reset below and leaves
            // loading true.
            createEnachSource.value = result!!
            loadingSource.value = false
        }
    }

    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {
            loadingSource.value = true
            val result = repository.checkRetailerEnachStatus(request)
            enachStatusSource.value = result
            loadingSource.value = false
        }
    }

    fun getFrequencyList() {
        viewModelScope.launch {
            loadingSource.value = true
            val result = repository.getFrequencyList()
            frequencySource.value = result
            loadingSource.value = false
        }
    }
}
