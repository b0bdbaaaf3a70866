/*
 * Sets aadhaarRequestMutable true, sends the request map for GSTIN verification, posts the
 * Event-wrapped reply to gstVerificationResultMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.verifyGst(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val result = repository.verifyGSTINRequest(request)
    gstVerificationResultMutable.value = Event(result)
    aadhaarRequestMutable.value = false
}
