/*
 * Sets the shared aadhaarRequestMutable flag true, fetches the eNACH business type list, posts it
 * wrapped in Event, then clears the flag.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

internal suspend fun PersonalDetailsViewModel.fetchEnachBusinessTypes() {
    aadhaarRequestMutable.value = true
    val result = repository.enachBusinessTypeList()
    enachBusinessTypeMutable.value = Event(result)
    aadhaarRequestMutable.value = false
}
