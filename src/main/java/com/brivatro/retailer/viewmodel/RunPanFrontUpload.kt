package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload PAN-front image for [userId].
 * The loading flag is raised for the duration of the request and the
 * result is published to the PAN-front LiveData.
 */
suspend fun DocumentDetailsViewModel.runPanFrontUpload(
    userId: RequestBody,
    panFront: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    val result = repository.panFrontUpload(userId, panFront)
    mutableUploadPanFront.value = result
    // Cleared after the result is stored, so observers can read it once loading ends.
    mutableDocumentStatus.value = false
}
