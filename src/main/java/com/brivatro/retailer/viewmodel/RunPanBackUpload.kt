package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload PAN-back image for [userId].
 * The loading flag is raised for the duration of the request and the
 * result is published to the PAN-back LiveData.
 */
suspend fun DocumentDetailsViewModel.runPanBackUpload(
    userId: RequestBody,
    panBack: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    // Suspends here, and the flag stays true until the repository returns a result.
    val result = repository.panBackUpload(userId, panBack)
    mutableUploadPanBack.value = result
    mutableDocumentStatus.value = false
}
