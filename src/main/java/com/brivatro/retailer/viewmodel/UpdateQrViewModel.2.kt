package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.UpdateQrRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateQrViewModel(private val repository: UpdateQrRepository) : ViewModel() {

    private val uploadQrMutable = MutableLiveData<Any>()
    private val uploadQrRequest: LiveData<Any> = uploadQrMutable

    private val uploadQrResultMutable = MutableLiveData<Any>()
    val updateQr: LiveData<Any> get() = uploadQrResultMutable


    /**
     * The caller builds the multipart body and file part, and both are passed on unchanged. Either
     * may be null.
     */
    fun uploadQr(requestBody: RequestBody?, file: MultipartBody.Part?) {

        viewModelScope.launch {
            uploadQrResultMutable.value = repository.uploadQr(requestBody,file)
        }
    }
}
