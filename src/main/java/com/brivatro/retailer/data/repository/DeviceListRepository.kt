package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Every outcome of the device-list call is returned as a Result, so callers never handle a thrown
 * exception.
 *
 * The suspend function here must be called from a coroutine or another suspend function.
 */
class DeviceListRepository(private val apiService: RetailerApi) {

    /**
     * Fetch device list with given request payload.
     */
    suspend fun deviceList(request: DeviceListRequest): Result<DeviceListResponse> {
        return try {
            val response = apiService.deviceList(request)

            if (response.isSuccessful) {

                val body = response.body()
                // A successful status with no body is still reported as a failure.
                if (body != null) Result.success(body) else
                Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are IOException subclasses, so these
            // catches must stay ahead of the IOException one to keep their own messages.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }
        catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
