package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder
import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun SaleSummaryViewMode.getUserSaleSummeryBody(request: WalletTransactionRequest) {
    // Loading flag is raised before saleSummery and lowered only after its result is bound.
    userSaleSummeryMutable.value = true
    val resultUserSaleSummery = repository.saleSummery(request)
    ResultBinder.bindResult(resultUserSaleSummery,userSaleSummeryResultMutable)
    userSaleSummeryMutable.value = false
}
