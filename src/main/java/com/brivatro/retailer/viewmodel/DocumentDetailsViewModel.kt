/*
 * Starts document uploads, each made of one RequestBody paired with one file part. Every submit
 * function launches a coroutine in viewModelScope, hands both arguments to its own run*Upload
 * helper and returns at once, so callers see the outcome only through whatever those helpers
 * write. The class holds a documentStatus flag and seven result fields, each exposed both as
 * public MutableLiveData and as a read-only LiveData view of the same object.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.repository.DocumentUploadRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every submit function takes a RequestBody plus a file part and forwards both unchanged.
 */
class DocumentDetailsViewModel(val repository: DocumentUploadRepository) : ViewModel() {

    /**
     * No method in this class assigns it. Because the MutableLiveData is public, other code can
     * write it, while documentStatus gives observers a read-only view of the same object.
     */
    val mutableDocumentStatus = MutableLiveData<Boolean>()
    val documentStatus : LiveData<Boolean> = mutableDocumentStatus

    /**
     * The mutable field and its LiveData view point to one instance, so a value set through
     * mutableUploadAadharFront reaches observers of uploadAadharFront.
     */
    val mutableUploadAadharFront = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadAadharFront : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadAadharFront

    val mutableUploadAadharBack = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadAadharBack : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadAadharBack

    val mutableUploadPanFront = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadPanFront : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadPanFront

    val mutableUploadPanBack = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadPanBack : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadPanBack

    val mutableUploadGstDoc = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadGstDoc : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadGstDoc

    val mutableUploadCancelCheckDoc = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadCancelCheckDoc : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadCancelCheckDoc

    val mutableUploadUserImageDoc = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadUserImageDoc : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadUserImageDoc


    fun submitDocument(login: RequestBody,file: MultipartBody.Part){
        // Because the coroutine is launched in viewModelScope, an upload still running when the
        // ViewModel is cleared is cancelled.
        viewModelScope.launch {
            runDocUpload(login,file)
        }
    }

    fun submitRetailerImage(login: RequestBody,file: MultipartBody.Part){
        // Same pattern as submitDocument, but it goes through runRetailerImageUpload, so the
        // result path is chosen by that helper.
        viewModelScope.launch {
            runRetailerImageUpload(login,file)
        }
    }

    fun submitGstinDocument(login: RequestBody,file: MultipartBody.Part){
        // Uses its own helper, runGstinDocUpload, rather than runDocUpload, even though the
        // arguments have the same types.
        viewModelScope.launch {
            runGstinDocUpload(login,file)
        }
    }

    fun submitAadharFront(login: RequestBody,file: MultipartBody.Part){
        // The front and back submit functions for each document take identical parameter types, so
        // picking the wrong function still compiles and only changes which helper runs.
        viewModelScope.launch {
            runAadharFrontUpload(login,file)
        }
    }

    fun submitAadharBack(login: RequestBody,file: MultipartBody.Part){
        viewModelScope.launch {
            runAadharBackUpload(login,file)
        }
    }

    fun submitPanFront(login: RequestBody,file: MultipartBody.Part){
        viewModelScope.launch {
            runPanFrontUpload(login,file)
        }
    }

    fun submitPanBack(login: RequestBody,file: MultipartBody.Part){
        viewModelScope.launch {
            runPanBackUpload(login,file)
        }
    }
}
