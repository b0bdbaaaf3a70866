package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.repository.UpdateQrRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateQrViewModel(private val repository: UpdateQrRepository) : ViewModel() {

    val uploadQrMutable = MutableLiveData<Boolean>()
    val uploadQrRequest: LiveData<Boolean> = uploadQrMutable

    /**
     * Each result is wrapped in a new Event object.
     */
    val uploadQrResultMutable = MutableLiveData<Event<Result<RemoveDeviceCodeResponse>>>()
    val updateQr: LiveData<Event<Result<RemoveDeviceCodeResponse>>> get() = uploadQrResultMutable

    /**
     * There is no dispatcher switch here, so the upload call starts on viewModelScope's main
     * dispatcher. The flag stays true until that call returns.
     *
     * The caller builds the multipart body and file part, and both are passed on unchanged. Either
     * may be null.
     */
    fun uploadQr(userId: RequestBody?, paymentQRCode: MultipartBody.Part?) {
        viewModelScope.launch {
            uploadQrMutable.value = true
            uploadQrResultMutable.value = Event(repository.addQRData(userId, paymentQRCode))
            uploadQrMutable.value = false
        }
    }

}
