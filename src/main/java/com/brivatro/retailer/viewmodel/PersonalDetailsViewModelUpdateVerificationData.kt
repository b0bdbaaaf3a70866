/*
 * Sets aadhaarRequestMutable true, sends the request map to the repository's verification-data
 * update, posts the result wrapped in Event to updateVerificationKycMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.updateVerificationData(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val result = repository.updateVerificationData(request)
    updateVerificationKycMutable.value = Event(result)
    aadhaarRequestMutable.value = false
}
