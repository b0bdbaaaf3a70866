/*
 * Regenerates a customer eNACH mandate, storing the result in regenerateEnachLinkMutable under the
 * shared enquiry flag.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

suspend fun MandateDetailViewModel.regenerateCustomerEnachMandateData(request:HashMap<String,String>) {
    directMandateEnquiryMutable.value = true
    val result = repository.regenerateCustomerEnachMandate(request)
    regenerateEnachLinkMutable.value = result
    directMandateEnquiryMutable.value = false

}
