package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.SplashRepository
import kotlinx.coroutines.launch

class SplashScreenViewModel(private val repository: SplashRepository) : ViewModel() {

    private val verifyVersionMutable = MutableLiveData<Boolean>()

    val verifyVersionRequest = MutableLiveData<Result<VerifyVersionResponse>>()

    /**
     * Sets the flag true, awaits the repository on viewModelScope's main dispatcher, stores the
     * result, then clears the flag. The coroutine is cancelled when the ViewModel is cleared.
     */
    fun verifyVersion() {
        viewModelScope.launch {
            verifyVersionMutable.value = true
            verifyVersionRequest.value = repository.verifyVersion()
            verifyVersionMutable.value = false
        }
    }

}
