/*
 * addCustomerSignature passes an image File and an imei1 string to addCustomerSignatureBody inside
 * viewModelScope. Both LiveData holders are typed as Any, so observers must check each value's
 * type.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.AddSignatureRepository
import kotlinx.coroutines.launch
import java.io.File

class SignatureViewModel(val repository: AddSignatureRepository) : ViewModel() {

    val addSignatureMutable = MutableLiveData<Any>()
    val addSignatureRequest: LiveData<Any> = addSignatureMutable

    val addSignatureResultMutable = MutableLiveData<Any>()
    val addSignature: LiveData<Any> get() = addSignatureResultMutable

    /**
     * The result is set on addSignature on the main thread.
     */
    fun addCustomerSignature(imageFile: File, imei1: String) {

        // The coroutine is cancelled if the view model is cleared before the body finishes.
        viewModelScope.launch {
            addCustomerSignatureBody(imageFile, imei1)
        }
    }
}
