/*
 * Sets aadhaarRequestMutable true, fetches eNACH data for userId, stores the result unwrapped in
 * fetchEnachKycMutable, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

internal suspend fun PersonalDetailsViewModel.fetchEnachKycDetails(userId: String) {
    aadhaarRequestMutable.value = true
    val result = repository.fetchEnachData(userId)
    fetchEnachKycMutable.value = result
    aadhaarRequestMutable.value = false
}
