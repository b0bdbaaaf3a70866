package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload cancelled-cheque document for [userId].
 * The result is stored in the same LiveData as the retailer image upload.
 */
suspend fun DocumentDetailsViewModel.runDocUpload(
    userId: RequestBody,
    checkDoc: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    val result = repository.cancelChequeDocUpload(userId, checkDoc)
    // Shares a LiveData with the retailer image, so observers see whichever upload finished last.
    mutableUploadUserImageDoc.value = result
    mutableDocumentStatus.value = false
}
