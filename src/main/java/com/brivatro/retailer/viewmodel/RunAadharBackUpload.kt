package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload Aadhaar-back image for [userId].
 * The loading flag is raised for the duration of the request and the
 * result is published to the Aadhaar-back LiveData.
 */
suspend fun DocumentDetailsViewModel.runAadharBackUpload(
    userId: RequestBody,
    adhaarBack: MultipartBody.Part
) {
    // Setting LiveData.value needs the main thread, so this must run in a main-dispatcher
    // coroutine.
    mutableDocumentStatus.value = true
    val result = repository.aadharBackUpload(userId, adhaarBack)
    mutableUploadAadharBack.value = result
    mutableDocumentStatus.value = false
}
