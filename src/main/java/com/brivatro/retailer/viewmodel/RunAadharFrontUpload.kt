package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload Aadhaar-front image for [userId].
 * The loading flag is raised for the duration of the request and the
 * result is published to the Aadhaar-front LiveData.
 */
suspend fun DocumentDetailsViewModel.runAadharFrontUpload(
    userId: RequestBody,
    adhaarFront: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    val result = repository.aadharFrontUpload(userId, adhaarFront)
    // The result is published before the flag drops, so observers of the flag already see it.
    mutableUploadAadharFront.value = result
    mutableDocumentStatus.value = false
}
