package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.DocumentUploadRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every submit function takes a RequestBody plus an optional file part and forwards both
 * unchanged.
 */
class DocumentDetailsViewModel(private val repository: DocumentUploadRepository) : ViewModel() {

    private val _documentStatus = MutableLiveData<Any?>()
    val documentStatus : LiveData<Any?> = _documentStatus

    private val _uploadAadharFront = MutableLiveData<Any?>()
    val uploadAadharFront : LiveData<Any?> = _uploadAadharFront

    private val _uploadAadharBack = MutableLiveData<Any?>()
    val uploadAadharBack : LiveData<Any?> = _uploadAadharBack

    private val _uploadPanFront = MutableLiveData<Any?>()
    val uploadPanFront : LiveData<Any?> = _uploadPanFront

    private val _uploadPanBack = MutableLiveData<Any?>()
    val uploadPanBack : LiveData<Any?> = _uploadPanBack

    private val _uploadGstDoc = MutableLiveData<Any?>()
    val uploadGstDoc : LiveData<Any?> = _uploadGstDoc

    /**
     * Only the LiveData type is exposed and no mutable reference is kept for it.
     */
    val uploadCancelCheckDoc : LiveData<Any?> = MutableLiveData<Any?>()

    private val _uploadUserImageDoc = MutableLiveData<Any?>()
    val uploadUserImageDoc : LiveData<Any?> = _uploadUserImageDoc


    /**
     * A null file is passed straight to the repository, which decides whether a request without a
     * file is sent.
     */
    fun submitDocument(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.docUpload(login,file)
        }
    }

    fun submitRetailerImage(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.retailerImageUpload(login,file)
        }
    }

    fun submitGstinDocument(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.gstinDocUpload(login,file)
        }
    }

    /**
     * Each upload launches independently, so front and back uploads can finish in either order.
     */
    fun submitAadharFront(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.aadharFrontUpload(login,file)
        }
    }

    fun submitAadharBack(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.aadharBackUpload(login,file)
        }
    }

    fun submitPanFront(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.panFrontUpload(login,file)
        }
    }

    fun submitPanBack(login: RequestBody,file: MultipartBody.Part?){
        viewModelScope.launch {
            repository.panBackUpload(login,file)
        }
    }
}
