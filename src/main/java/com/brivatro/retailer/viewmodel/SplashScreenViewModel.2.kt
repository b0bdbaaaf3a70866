package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.SplashRepository
import kotlinx.coroutines.launch

class SplashScreenViewModel(private val repository: SplashRepository) : ViewModel() {

    private val verifyVersionMutable = MutableLiveData<Any>()

    private val verifyVersionResultMutable = MutableLiveData<Any>()
    val verifyVersionResult: LiveData<Any> get() = verifyVersionResultMutable

    /**
     * This takes no input. The result is set on verifyVersionResult, which keeps it for observers
     * that attach later.
     */
    fun verifyVersion() {
        viewModelScope.launch {
            verifyVersionResultMutable.value = repository.verifyVersion()
        }
    }
}
