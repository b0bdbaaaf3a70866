package com.brivatro.retailer.data.repository

/**
 * Suspend functions here must be called from a coroutine or another suspend function.
 */
class TransactionsRepositry()
{

    suspend fun getTransactions(walletTransactionRequest: WalletTransactionRequest) {

    }

    suspend fun getUpcomingEmi(walletTransactionRequest: WalletTransactionRequest) {

    }

    suspend fun getEnachHistoryList() {

    }

}
