/*
 * Sets aadhaarRequestMutable true while the repository sends an Aadhaar OTP for the request map,
 * posts the Event-wrapped reply, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.sendAadhaarOtp(request: HashMap<String, String>) {
    aadhaarRequestMutable.value = true
    val otp = repository.sendAadhaarOTP(request)
    sendAadhaarOtpResultMutable.value = Event(otp)
    aadhaarRequestMutable.value = false
}
