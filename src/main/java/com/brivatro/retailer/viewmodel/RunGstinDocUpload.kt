package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Upload GSTIN document for [userId].
 * The loading flag is raised for the duration of the request and the
 * result is published to the GST document LiveData.
 */
suspend fun DocumentDetailsViewModel.runGstinDocUpload(
    userId: RequestBody,
    gstinDoc: MultipartBody.Part
) {
    // Raised before the suspending call so the loading state shows for the whole request.
    mutableDocumentStatus.value = true
    val result = repository.gstinDocUpload(userId, gstinDoc)
    mutableUploadGstDoc.value = result
    mutableDocumentStatus.value = false
}
