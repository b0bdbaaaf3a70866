/*
 * Carries one activation result: a success flag and message together with the serial, the profile
 * UUID and a next value, all fixed once built.
 */
package com.brivatro.retailer.data.model

data class IphoneActivationRequest(
    val next: String,
    val profileUuid: String,
    val serial: String,
    val success: Boolean,
    val message: String
)
