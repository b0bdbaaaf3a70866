/*
 * Fetches settings, storing them in settingResultMutable while advertiseListMutable is held true.
 */
package com.brivatro.retailer.viewmodel

suspend fun MainActivityViewModel.viewSettingData() {
    advertiseListMutable.value = true
    val result = repository.viewSetting()
    settingResultMutable.value = result
    advertiseListMutable.value = false

}
