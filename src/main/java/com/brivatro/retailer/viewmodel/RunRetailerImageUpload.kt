package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload retailer image for [userId].
 * The result is stored in the same LiveData as the cheque document upload.
 */
suspend fun DocumentDetailsViewModel.runRetailerImageUpload(
    userId: RequestBody,
    retailerImage: MultipartBody.Part
) {
    mutableDocumentStatus.value = true
    val result = repository.uploadRetailerImage(userId, retailerImage)
    // Overwrites any cheque-document result still held, since both uploads publish to this
    // LiveData.
    mutableUploadUserImageDoc.value = result
    mutableDocumentStatus.value = false
}
