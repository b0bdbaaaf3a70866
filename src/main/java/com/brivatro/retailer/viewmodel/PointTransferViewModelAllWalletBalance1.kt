/*
 * Fetches all wallet balances and binds the result to allWalletBalanceResultMutable, without
 * toggling any loading flag.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder

internal suspend fun PointTransferViewModel.fetchAllWalletBalanceBody(request: HashMap<String, String>) {
    val result = repository.getAllWalletBalance(request)
    ResultBinder.bindResult(result, allWalletBalanceResultMutable)
}
