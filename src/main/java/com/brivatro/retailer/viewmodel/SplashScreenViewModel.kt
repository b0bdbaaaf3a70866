package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.data.repository.SplashRepository
import kotlinx.coroutines.launch

class SplashScreenViewModel(private val repository: SplashRepository) : ViewModel() {

    private val verifyVersionMutable = MutableLiveData<Boolean>()

    private val verifyVersionResultMutable = MutableLiveData<Result<VerifyAppVersionResponse>>()
    val verifyVersionResult: LiveData<Result<VerifyAppVersionResponse>> get() = verifyVersionResultMutable

    /**
     * Sets the flag true, awaits the repository on viewModelScope's main dispatcher, stores the
     * result, then clears the flag. The coroutine is cancelled when the ViewModel is cleared.
     *
     * This takes no input. The result is set on verifyVersionResult, which keeps it for observers
     * that attach later.
     */
    fun verifyVersion() {
        viewModelScope.launch {
            verifyVersionMutable.value = true
            verifyVersionResultMutable.value = repository.verifyVersion()
            verifyVersionMutable.value = false
        }
    }

}
