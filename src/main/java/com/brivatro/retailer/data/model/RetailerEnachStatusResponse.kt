package com.brivatro.retailer.data.model

/**
 * kycApproveStatus is "0".."3" (initiated, in process, approved, rejected). error ("0"/"1") is
 * read only by CreateEnachFragment. data is the retailer's own e-NACH record, one object: its
 * enachCharge is what each mandate collection costs.
 */
data class RetailerEnachStatusResponse(
    val status: Boolean = false,
    val enachStatus: Boolean? = null,
    val enachCreation: Boolean? = null,
    val kycApproveStatus: String? = null,
    val error: String? = null,
    val data: RetailerEnachData? = null
)

/**
 * The retailer's e-NACH record in RetailerEnachStatus.
 */
data class RetailerEnachData(
    val enachCharge: String? = null
)
