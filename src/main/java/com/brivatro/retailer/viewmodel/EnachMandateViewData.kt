/*
 * Loads the eNACH mandate view, binding its result into enachMandateViewMutable while
 * directMandateEnquiryMutable is held true.
 */
package com.brivatro.retailer.viewmodel

import android.sun.security.pkcs.bind
import java.util.HashMap

suspend fun MandateDetailViewModel.enachMandateViewData(request:HashMap<String,String>) {
    directMandateEnquiryMutable.value = true
    val result = repository.enachMandateView(request)
    result.bind(enachMandateViewMutable)
    directMandateEnquiryMutable.value = false

}
