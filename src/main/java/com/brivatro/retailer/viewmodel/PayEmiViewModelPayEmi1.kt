/*
 * Runs the EMI payment request through the repository, keeping payEmiRequestMutable true until the
 * result is bound to payEmiResultMutable.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder

internal suspend fun PayEmiViewModel.payEmiBody(request: HashMap<String, String>) {
    payEmiRequestMutable.value = true
    val resultPayEmi = repository.payEmiDetails(request)
    ResultBinder.bindResult(resultPayEmi, payEmiResultMutable)
    payEmiRequestMutable.value = false
}
