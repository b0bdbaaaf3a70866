/*
 * Submits e-NACH onboarding KYC details, a set of text fields plus optional images, in one call.
 * submitEnachKyc launches a coroutine in viewModelScope and passes all thirteen values straight to
 * runEnachKycUpload, returning before the upload finishes. enachStatus and uploadEnachKyc are the
 * read-only views that observers use. They are backed by public MutableLiveData fields that no
 * method in this class assigns.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.repository.EnachOnBoardingRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EnachOnboardingViewModel(val repository: EnachOnBoardingRepository) : ViewModel() {

    /**
     * Public and mutable, so code outside this class can set the flag that enachStatus exposes.
     */
    val mutableEnachStatus = MutableLiveData<Boolean>()
    val enachStatus : LiveData<Boolean> = mutableEnachStatus

    /**
     * Has the same CreateEnachOnboardingResponse result type as the document uploads, wrapped in
     * Result without Event.
     */
    val mutableUploadEnachKyc = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val uploadEnachKyc : LiveData<Result<CreateEnachOnboardingResponse>> = mutableUploadEnachKyc

    /**
     * Only the six RequestBody fields are required. The seven image parts may be null and are
     * forwarded as null rather than being dropped.
     */
    fun submitEnachKyc(name: RequestBody,
                       dob: RequestBody,
                       addressProofFrontImage: MultipartBody.Part?,
                       addressProofBackImage: MultipartBody.Part?,
                       customerPassportPhoto: MultipartBody.Part?,
                       signatureImage: MultipartBody.Part?,
                       mobile: RequestBody,
                       email: RequestBody,
                       panCardImage: MultipartBody.Part?,
                       voterCardImage: MultipartBody.Part?,
                       accountNumber: RequestBody,
                       ifsc: RequestBody,
                       chequeImage: MultipartBody.Part?
    ){
        viewModelScope.launch {
            // The argument order must match runEnachKycUpload's parameters. The six RequestBody
            // values share one type and the seven image parts share another, so a swap would still
            // compile.
            runEnachKycUpload(name,dob,addressProofFrontImage,addressProofBackImage,customerPassportPhoto,signatureImage,mobile,email,panCardImage,voterCardImage,accountNumber,ifsc,chequeImage)
        }
    }

}
