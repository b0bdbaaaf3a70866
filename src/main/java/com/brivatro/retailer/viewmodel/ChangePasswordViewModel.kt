/*
 * Submits a password change through ChangePasswordRepository and exposes progress and outcome as
 * LiveData: changePassword launches in viewModelScope, raises the status flag, awaits the
 * repository Result, publishes it wrapped in Event, then lowers the flag.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.repository.ChangePasswordRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class ChangePasswordViewModel(private val repository: ChangePasswordRepository) : ViewModel(){

    private val _changePasswordStatus = MutableLiveData<Boolean>()
    val changePasswordStatus: LiveData<Boolean> get() = _changePasswordStatus

    private val _changePasswordResult = MutableLiveData<Event<Result<CreateEnachOnboardingResponse>>>()
    val changePasswordResult: LiveData<Event<Result<CreateEnachOnboardingResponse>>> get() = _changePasswordResult

    fun changePassword(request: HashMap<String, String>) {
        viewModelScope.launch {
            _changePasswordStatus.value = true

            val result = repository.changePasswordRequest(request)
            _changePasswordResult.value = Event(result)

            // Cleared only after the result is published, so observers receive the outcome while
            // the status still reads true.
            _changePasswordStatus.value = false
        }
    }
}
