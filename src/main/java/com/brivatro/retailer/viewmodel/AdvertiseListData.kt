/*
 * Fetches the advertising list, publishing it between raising and clearing a busy flag.
 */
package com.brivatro.retailer.viewmodel

suspend fun MainActivityViewModel.advertiseListData() {
    advertiseListMutable.value = true
    val result = repository.advertiseList()
    advertisingResultMutable.value = result
    advertiseListMutable.value = false

}
