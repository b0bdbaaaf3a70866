package com.brivatro.retailer.data.repository

/**
 * Suspend functions here must be called from a coroutine or another suspend function.
 */
class ProfileRepositry()
{

    suspend fun profileView(id: String) {

    }

    suspend fun retailerVeryficationCode(map: HashMap<String, Any>) {

    }

    suspend fun checkRetailerEnachStatus(id: String) {

    }

}
