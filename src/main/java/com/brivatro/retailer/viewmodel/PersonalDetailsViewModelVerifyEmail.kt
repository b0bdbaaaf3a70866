/*
 * Sets aadhaarRequestMutable true, sends the request map for email verification, posts the
 * Event-wrapped reply to emailVerificationResultMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.verifyEmail(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val result = repository.emailVerification(request)
    emailVerificationResultMutable.value = Event(result)
    aadhaarRequestMutable.value = false
}
