package com.brivatro.retailer.data.model

/**
 * One choice in the direct-mandate instalment sheet: count instalments of amount each, with
 * enachAmount the mandate fee per instalment, collected at the given frequency.
 */
data class InstallmentOption(
    val count: Int,
    val amount: Double,
    val enachAmount: Double,
    val frequency: String
)
