/*
 * Loads the retailer list for userId and posts it, wrapped in an Event, to
 * retailerListStateMutable.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.utils.Event

internal suspend fun PointTransferViewModel.fetchRetailerListBody(userId: String) {
    // The busy flag here is allWalletBalanceMutable, which pointTransferBody also uses.
    allWalletBalanceMutable.value = true
    val resultRetailerList = repository.getRetailerList(GetRetailerList(userId))
    retailerListStateMutable.value = Event(resultRetailerList)
    allWalletBalanceMutable.value = false
}
