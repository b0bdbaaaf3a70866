/*
 * Uploads the cheque part through the repository and publishes the result to the cheque LiveData.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload cancelled-cheque document for [userId].
 */
suspend fun DocumentDetailsViewModel.runDocUpload(
    userId: RequestBody,
    checkDoc: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    val result = repository.docUpload(userId, checkDoc)
    mutableUploadCancelCheckDoc.value = result
    // Cleared only after the result is published.
    mutableDocumentStatus.value = false
}
