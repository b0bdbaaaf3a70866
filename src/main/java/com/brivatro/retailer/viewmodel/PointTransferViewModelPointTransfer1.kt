/*
 * Submits a point transfer, holding allWalletBalanceMutable true during the repository call and
 * posting the result as an Event on pointTransferResultMutable.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.utils.Event

internal suspend fun PointTransferViewModel.pointTransferBody(request: PointTransferRequest) {
    allWalletBalanceMutable.value = true
    val resultPointTransfer = repository.pointTransfer(request)
    pointTransferResultMutable.value = Event(resultPointTransfer)
    allWalletBalanceMutable.value = false
}
