package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Submit the eNACH KYC data (Aadhaar, PAN, GSTIN, retailer image and bank
 * details) in a single request, raising the loading flag while it runs.
 */
suspend fun EnachOnboardingViewModel.runEnachKycUpload(
    userId: RequestBody,
    adhaarNo: RequestBody,
    adhaarFront: MultipartBody.Part?,
    adhaarBack: MultipartBody.Part?,
    panFront: MultipartBody.Part?,
    panBack: MultipartBody.Part?,
    panNo: RequestBody,
    gstinNo: RequestBody,
    gstinDoc: MultipartBody.Part?,
    retailerImage: MultipartBody.Part?,
    bankAcNo: RequestBody,
    bankIfscCode: RequestBody,
    checkDoc: MultipartBody.Part?
) {
    // Uses its own loading flag and, because it sets LiveData.value, must run on the main thread.
    mutableEnachStatus.value = true
    val result = repository.addEnachData(
        userId = userId,
        adhaarNo = adhaarNo,
        adhaarFront = adhaarFront,
        adhaarBack = adhaarBack,
        panFront = panFront,
        panBack = panBack,
        panNo = panNo,
        gstinNo = gstinNo,
        gstinDoc = gstinDoc,
        retailerImage = retailerImage,
        bankAcNo = bankAcNo,
        bankIfscCode = bankIfscCode,
        checkDoc = checkDoc,
    )
    // Published before the flag clears so observers see the response when loading ends.
    mutableUploadEnachKyc.value = result
    mutableEnachStatus.value = false
}
