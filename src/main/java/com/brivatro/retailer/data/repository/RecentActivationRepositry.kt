package com.brivatro.retailer.data.repository

/**
 * The suspend function here must be called from a coroutine or another suspend function.
 */
class RecentActivationRepositry()
{

    suspend fun deviceList(deviceListRequest: DeviceListRequest) {

    }

}
