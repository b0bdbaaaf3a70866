/*
 * Uploads a customer signature file together with imei1, keeping addSignatureMutable true until
 * the repository result is bound to addSignatureResultMutable.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.ResultBinder
import java.io.File

internal suspend fun SignatureViewModel.addCustomerSignatureBody(file: File, imei1: String) {
    addSignatureMutable.value = true
    val resultSignature = repository.addSignature(file, imei1)
    ResultBinder.bindResult(resultSignature,addSignatureResultMutable)
    addSignatureMutable.value = false
}
