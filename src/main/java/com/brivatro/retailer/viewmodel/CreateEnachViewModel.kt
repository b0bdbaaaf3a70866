/*
 * Runs three Enach repository operations, adding customer Enach data, checking a retailer's Enach
 * status and loading the frequency list, each launched in viewModelScope. Every call sets the
 * shared loadingState to true, stores the repository's result in its own LiveData, then sets it to
 * false. The results are typed Any, so observers must cast them to whatever the repository
 * returns.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.repository.EnachRepository
import kotlinx.coroutines.launch

class CreateEnachViewModel(private val repository: EnachRepository) : ViewModel() {

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val _createEnachData = MutableLiveData<Any>()
    val createEnachResult: LiveData<Any> = _createEnachData

    private val _enachStatusData = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> = _enachStatusData

    private val _frequencyData = MutableLiveData<Any>()
    val frequencyResult: LiveData<Any> = _frequencyData

    fun addEnachDataRequest(request: AddCustomerEnachRequest) {
        viewModelScope.launch {

            _loadingState.value = true

            // The repository result is stored as is, with no success or failure branching in this
            // class.
            val result = repository.addEnachDataRequest(request)

            _createEnachData.value = result

            _loadingState.value = false

        }


    }

    fun retailerEnachStatus(request: String) {
        viewModelScope.launch {

            _loadingState.value = true

            val result = repository.checkRetailerEnachStatus(request)

            _enachStatusData.value = result

            _loadingState.value = false

        }

    }

    fun getFrequencyList() {
        viewModelScope.launch {

            // loadingState is shared by all three methods, so concurrent calls each toggle the
            // same flag.
            _loadingState.value = true

            val result = repository.getFrequencyList()

            _frequencyData.value = result

            _loadingState.value = false

        }

    }
}
