package com.brivatro.retailer.data.model

/**
 * Reply of the KYC create/update, document upload and ChangePassword calls.
 */
data class CreateEnachOnboardingResponse(
    val status: Boolean = false,
    val message: String? = null
)
