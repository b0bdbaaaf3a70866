package com.brivatro.retailer.data.model

/**
 * One entry of a device's SIM history (DeviceDetail.sim_swap_history, a JSON list read with Gson):
 * the number, when it was seen and the slot it was in.
 */
data class SimData(
    val no: String?,
    val date: String?,
    val slot: String
)
