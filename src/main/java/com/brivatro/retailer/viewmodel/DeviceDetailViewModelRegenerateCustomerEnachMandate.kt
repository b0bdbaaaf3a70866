/*
 * Asks the repository to regenerate a customer's Enach mandate from a string map and publishes the
 * plain Result of AddEnachResponse on regenerateEnachLink. The returned Job lets a caller wait for
 * completion, but the result itself arrives only through the LiveData.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.repository.DeviceDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModelRegenerateCustomerEnachMandate  @Inject constructor(
    private val repository: DeviceDetailsRepository
) : ViewModel() {


    private val _mutableDeviceInfo = MutableStateFlow(false)
    private val mutableDeviceInfo: MutableStateFlow<Boolean> = _mutableDeviceInfo


    private val _mutableRegenerateEnachLink=MutableLiveData<Result<AddEnachResponse>>()
    val regenerateEnachLink: LiveData<Result<AddEnachResponse>> = _mutableRegenerateEnachLink

    fun regenerateCustomerEnachMandate(request: HashMap<String,String>) = viewModelScope.launch {
        mutableDeviceInfo.value =true
        // Overlapping calls each publish in turn, so observers see results in the order the calls
        // complete, not the order they were made.
        _mutableRegenerateEnachLink.value = repository.regenerateCustomerEnachMandate(request)
        mutableDeviceInfo.value=false
    }
}
