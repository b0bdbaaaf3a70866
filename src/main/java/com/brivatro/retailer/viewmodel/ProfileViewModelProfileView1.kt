/*
 * Loads the profile for the given request, with profileViewMutable true until the result is bound
 * to profileResultMutable.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder

internal suspend fun ProfileViewModel.profileViewBody(request: String) {
    profileViewMutable.value = true
    val resultProfile = repository.profileView(request)
    ResultBinder.bindResult(resultProfile, profileResultMutable)
    profileViewMutable.value = false
}
