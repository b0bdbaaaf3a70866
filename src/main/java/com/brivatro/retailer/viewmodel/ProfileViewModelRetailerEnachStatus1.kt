/*
 * Checks the retailer Enach status and binds the result to enachStatusMutable, with no loading
 * flag.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder

internal suspend fun ProfileViewModel.retailerEnachStatusBody(request: String) {
    val result = repository.checkRetailerEnachStatus(request)
    ResultBinder.bindResult(result, enachStatusMutable)
}
