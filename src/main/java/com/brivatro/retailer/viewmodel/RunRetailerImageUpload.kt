/*
 * Uploads the retailer image through the repository and publishes the result to the user-image
 * LiveData.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload retailer image for [userId].
 */
suspend fun DocumentDetailsViewModel.runRetailerImageUpload(
    userId: RequestBody,
    retailerImage: MultipartBody.Part
) {
    // Same loading flag as the other document uploads.
    mutableDocumentStatus.value = true
    val result = repository.retailerImageUpload(userId, retailerImage)
    mutableUploadUserImageDoc.value = result
    mutableDocumentStatus.value = false
}
