/*
 * Sets aadhaarRequestMutable true, sends the request map for PAN verification, posts the
 * Event-wrapped reply to panVerificationResultMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.verifyPan(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val result = repository.panVerificationRequest(request)
    panVerificationResultMutable.value = Event(result)
    aadhaarRequestMutable.value = false
}
