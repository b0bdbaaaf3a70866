package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ChangePasswordRepository
import kotlinx.coroutines.launch

/**
 * Coroutines started here run in viewModelScope and are cancelled when the ViewModel is cleared.
 */
class ChangePasswordViewModel(private val repository: ChangePasswordRepository) : ViewModel() {

    private val _changePasswordStatus = MutableLiveData<Any?>()
    val changePasswordStatus : LiveData<Any?> = _changePasswordStatus

    private val _changePasswordResult = MutableLiveData<Any?>()
    val changePasswordResult : LiveData<Any?> = _changePasswordResult

    fun changePassword(jsonObject: HashMap<String,Any?>){
        // Each call starts its own coroutine, so repeated calls all reach the repository; nothing
        // drops duplicates.
        viewModelScope.launch {
            repository.changePasswordRequest(jsonObject)
        }
    }
}
