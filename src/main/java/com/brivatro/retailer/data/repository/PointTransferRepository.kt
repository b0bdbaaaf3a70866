package com.brivatro.retailer.data.repository

/**
 * Suspend functions here must be called from a coroutine or another suspend function.
 */
class PointTransferRepository()
{

    suspend fun pointTransfer(pointTransferRequest: PointTransferRequest) {

    }

    suspend fun getRetailerList(getRetailerList: GetRetailerList) {

    }

    suspend fun getAllWalletBalance(map: HashMap<String, Any>) {

    }
}
