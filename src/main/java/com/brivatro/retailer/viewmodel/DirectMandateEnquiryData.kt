/*
 * Runs a direct mandate enquiry; its result lands in checkStatusMutable while
 * directMandateEnquiryMutable is held true.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

suspend fun MandateDetailViewModel.directMandateEnquiryData(request:HashMap<String,String>) {
    directMandateEnquiryMutable.value = true
    val result = repository.directMandateEnquiry(request)
    checkStatusMutable.value = result
    directMandateEnquiryMutable.value = false

}
