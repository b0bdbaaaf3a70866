package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.AddSignatureRepository
import kotlinx.coroutines.launch
import java.io.File

class SignatureViewModel(private val repository: AddSignatureRepository) : ViewModel() {

    private val addSignatureMutable = MutableLiveData<Any>()
    private val addSignatureRequest: LiveData<Any> = addSignatureMutable

    private val addSignatureResultMutable = MutableLiveData<Any>()
    val addSignature: LiveData<Any> get() = addSignatureResultMutable

    /**
     * Both arguments may be null and reach the repository unchanged. The result is set on
     * addSignature on the main thread.
     */
    fun addCustomerSignature(imageFile: File?,verificationCode: String?) {

        viewModelScope.launch {
            addSignatureResultMutable.value = repository.addCustomerSignature(imageFile,verificationCode)
        }
    }
}
