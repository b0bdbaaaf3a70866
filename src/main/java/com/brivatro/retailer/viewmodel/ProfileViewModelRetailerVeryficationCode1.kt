/*
 * Requests a retailer verification code through retailerVeryficationCode and posts the result,
 * wrapped in an Event, to retailerVerificationCodeMutable.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun ProfileViewModel.retailerVerificationCodeBody(request: HashMap<String, String>) {
    val resultRetailerVerification = repository.retailerVeryficationCode(request)
    retailerVerificationCodeMutable.value = Event(resultRetailerVerification)
}
