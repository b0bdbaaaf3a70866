/*
 * Wraps five calls on the retailer API so that each one returns a Kotlin Result holding either the
 * parsed body or an error message. Every method follows the same steps: make the call, accept only
 * a 2xx response with a non-null body, and turn an HTTP error body or a network exception into a
 * failure. The user id is read from UserPrefs on each call, so the methods keep no state of their
 * own.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DiagnosticsDevicelistResponse
import com.brivatro.retailer.data.model.ParentalListResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Every call returns a Result and throws only on cancellation; each failure is wrapped in an Exception whose
 * message is the text to show.
 */
class DeviceRepository(private val apiService: RetailerApi) {

    /**
     * Sends the request exactly as the caller built it; the other three list calls build their own
     * request map from the stored user id.
     */
    suspend fun deviceList(request: DeviceListRequest): Result<DeviceListResponse> {
        return try {
            val response = apiService.deviceList(request)
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response can still carry no body (for example 204 No Content), so a
                // success status alone does not produce a success Result.
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                // For a non-2xx response such as 404, the error body is handed to CommonUtils, and
                // whatever text it returns becomes the failure message.
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            // Any other I/O failure, such as a reset connection, gets the same message as a DNS
            // lookup failure.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Exceptions with a null message, such as a bare NullPointerException, fall back to a
            // fixed text so the failure always has something to show.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun diagnosticsDeviceList(): Result<DiagnosticsDevicelistResponse> {
        return try {
            // The user id is read from the shared UserPrefs instance at call time, so the request
            // always uses whatever value is stored at that moment.
            val request = hashMapOf("user_id" to UserPrefs.instance.USER_ID)
            val response = apiService.diagnosticsDevicelist(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body)
                else Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same request shape as diagnosticsDeviceList, but the response is decoded as
     * ParentalListResponse, the same type parentalDeviceList returns.
     */
    suspend fun antiTheftList(): Result<ParentalListResponse> {
        return try {
            val request = hashMapOf("user_id" to UserPrefs.instance.USER_ID)
            val response = apiService.antiTheftList(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body)
                else Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun parentalDeviceList(customerId: String): Result<ParentalListResponse> {
        return try {
            val request = hashMapOf("user_id" to UserPrefs.instance.USER_ID)
            // customerId goes to the API as a separate argument, apart from the map body that
            // carries only user_id.
            val response = apiService.parentalDevicelist(customerId, request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body)
                else Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * The arguments are passed to the API in reverse order (action first). The body is returned as
     * a raw OkHttp ResponseBody, so the caller owns it and must read and close it.
     */
    suspend fun runCommand(request: Map<String, String>, action: String): Result<ResponseBody> {
        return try {
            val response = apiService.runCommand(action, request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body)
                else Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
