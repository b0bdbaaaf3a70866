/*
 * Drives the direct mandate flow. Each method sets loading, suspends on one repository call,
 * publishes the returned Result to its LiveData, then clears loading. Results are stored bare,
 * without an Event wrapper, so LiveData hands the last value again to any observer that attaches
 * later.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.DirectMandateRepository
import kotlinx.coroutines.launch

class DirectMandateViewModel(
    private val repository: DirectMandateRepository
) : ViewModel() {

    /**
     * Shared by all three requests. It is true from just before each repository call until that
     * call's result is set.
     */
    private val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource

    private val enachStatusSource = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val enachStatusResult: LiveData<Result<RetailerEnachStatusResponse>> = enachStatusSource

    private val createEnachSource = MutableLiveData<Result<AddEnachResponse>>()
    val createEnachResult: LiveData<Result<AddEnachResponse>> = createEnachSource

    private val frequencySource = MutableLiveData<Result<FrequencyResponse>>()
    val frequencyResult: LiveData<Result<FrequencyResponse>> = frequencySource

    fun addEnachDataRequest(request: CreateDirectEnachRequest) {
        viewModelScope.launch {
            loadingSource.value = true
            val result = repository.addEnachDataRequest(request)
            // The result is stored before loading goes false, so the UI can read the outcome as
            // soon as the spinner ends.
            createEnachSource.value = result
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

    /**
     * Takes no input, so the frequency list depends only on what the repository returns.
     */
    fun getFrequencyList() {
        viewModelScope.launch {
            loadingSource.value = true
            val result = repository.getFrequencyList()
            frequencySource.value = result
            loadingSource.value = false
        }
    }
}
