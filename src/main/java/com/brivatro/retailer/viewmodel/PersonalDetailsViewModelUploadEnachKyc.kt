/*
 * Sets aadhaarRequestMutable true, adds eNACH data from PrimaryDetails, and stores the unwrapped
 * result in uploadEnachKycMutable, shared with updateEnachKycPersonalDetails, then clears the
 * flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.PrimaryDetails

internal suspend fun PersonalDetailsViewModel.uploadEnachKyc(personalDetails: PrimaryDetails) {
    aadhaarRequestMutable.value = true
    val result = repository.addEnachData(personalDetails)
    uploadEnachKycMutable.value = result
    aadhaarRequestMutable.value = false
}
