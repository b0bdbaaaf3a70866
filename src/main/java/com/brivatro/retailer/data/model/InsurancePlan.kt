/*
 * Holds one insurance plan record as read-only values: its company and display fields, plus who
 * created it, who last updated it, and when.
 */
package com.brivatro.retailer.data.model

/**
 * Premium, duration and both timestamps are kept as strings, so any arithmetic or date comparison
 * must parse them first.
 */
data class InsurancePlan(
    val company_name: String,
    val created_at: String,
    val created_by: Int,
    val insurance_id: Int,
    val plan_annual_premium: String,
    val plan_detail: String,
    val plan_duration: String,
    val plan_image: String,
    val plan_name: String,
    val plan_url: String,
    val status: String,
    val updated_at: String,
    val updated_by: Int
)
