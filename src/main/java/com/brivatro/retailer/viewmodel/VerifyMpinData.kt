/*
 * Verifies an MPIN login request and binds the result into verifyOtpResultMutable, holding
 * advertiseListMutable true meanwhile.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.bind
import com.brivatro.retailer.data.model.LoginRequest

suspend fun MainActivityViewModel.verifyMpinData(request:LoginRequest) {
    advertiseListMutable.value = true
    val result = repository.verifyMpin(request)
    result.bind(verifyOtpResultMutable)
    advertiseListMutable.value = false

}
