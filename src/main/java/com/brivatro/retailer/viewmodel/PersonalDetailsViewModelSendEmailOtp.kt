/*
 * Sets aadhaarRequestMutable true while the repository sends an email OTP for the request map,
 * posts the Event-wrapped reply, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.sendEmailOtp(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val otp = repository.sendEmailOTP(request)
    sendEmailOtpResultMutable.value = Event(otp)
    aadhaarRequestMutable.value = false
}
