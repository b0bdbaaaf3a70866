/*
 * Uploads KYC documents in one repository call, storing the outcome in mutableAddKyc while
 * mutableKycStatus is true.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each document part may be null and is forwarded unchanged, in the same order.
 */
suspend fun KycViewModel.uploadKycData(
    deviceIdPart: RequestBody, adhaarFront: MultipartBody.Part?,
    adhaarBack: MultipartBody.Part?,
    panFront: MultipartBody.Part?, panBack: MultipartBody.Part?,
    passbook: MultipartBody.Part?, selfie: MultipartBody.Part?
) {
    mutableKycStatus.value = true
    val result = repository.addKycData(
        deviceIdPart, adhaarFront, adhaarBack, panFront,
        panBack, passbook, selfie
    )
    mutableAddKyc.value = result
    mutableKycStatus.value = false

}
