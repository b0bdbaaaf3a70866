/*
 * Sets aadhaarRequestMutable true, sends the request map for Aadhaar verification, posts the
 * Event-wrapped reply to aadhaarVerificationResultMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.verifyAadhaar(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val aadhaar = repository.adharVerification(request)
    aadhaarVerificationResultMutable.value = Event(aadhaar)
    aadhaarRequestMutable.value = false
}
