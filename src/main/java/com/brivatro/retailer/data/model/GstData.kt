/*
 * Legal business name and principal address from GST verification, both possibly null.
 */
package com.brivatro.retailer.data.model

data class GstData(
    val legal_name_of_business: String? = null,
    val principal_place_address: String? = null
)
