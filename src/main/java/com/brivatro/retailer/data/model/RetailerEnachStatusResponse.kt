package com.brivatro.retailer.data.model

/**
 * kycApproveStatus is "0".."3" (initiated, in process, approved, rejected). error ("0"/"1") is
 * read only by CreateEnachFragment. data is left out on purpose: one reader wants an object
 * (enachCharge), another a list (customerId), so Gson just skips it here.
 */
data class RetailerEnachStatusResponse(
    val status: Boolean = false,
    val enachStatus: Boolean? = null,
    val enachCreation: Boolean? = null,
    val kycApproveStatus: String? = null,
    val error: String? = null
)
