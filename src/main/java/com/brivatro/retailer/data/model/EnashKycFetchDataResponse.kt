package com.brivatro.retailer.data.model

/**
 * RetailerKYCView reply as PersonalDetailsFragment reads it: flat, no data wrapper. The verify
 * flags count as set when their text is "1".
 */
data class EnashKycFetchDataResponse(
    val name: String? = null,
    val phone: String? = null,
    val altPhone: String? = null,
    val mailId: String? = null,
    val firmName: String? = null,
    val businessType: String? = null,
    val firmAddress: String? = null,
    val city: String? = null,
    val state: String? = null,
    val pincode: String? = null,
    val pencardNumber: String? = null,
    val aadharNumber: String? = null,
    val accountNumber: String? = null,
    val ifscNumber: String? = null,
    val gstNumber: String? = null,
    val verifiedPan: String? = null,
    val verifyAadhaar: String? = null,
    val verifyGst: String? = null,
    val verifiedEmail: String? = null
)
