/*
 * Sets aadhaarRequestMutable true, updates eNACH data from PrimaryDetails, and stores the
 * unwrapped result in uploadEnachKycMutable, the same holder uploadEnachKyc writes, then clears
 * the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.PrimaryDetails

internal suspend fun PersonalDetailsViewModel.updateEnachKycPersonalDetails(
    personalDetails: PrimaryDetails
) {
    aadhaarRequestMutable.value = true
    val result = repository.updateEnachData(personalDetails)
    uploadEnachKycMutable.value = result
    aadhaarRequestMutable.value = false
}
