/*
 * Turns calls on the injected RetailerApi into Kotlin Result values, so callers get either a
 * parsed body or a failure carrying a message instead of a thrown exception. Every method takes
 * one path: await the API call, unwrap the body when the response reports success, otherwise build
 * a message from the error body via CommonUtils, and map thrown exceptions to failures in a fixed
 * catch order. Cancellation is the only exception that escapes. The methods share no state beyond
 * apiService and need no particular call order.
 */
package com.brivatro.retailer.data.repository

import android.sun.security.pkcs.ResultBinder
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.CommonUtils
import api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Holds no mutable state; apiService is the only field and is only read, so results never depend
 * on earlier calls.
 */
class HomeRepository(private val apiService: RetailerApi) {

    /**
     * The mobile string is passed through unchanged with no format check here, so an empty or
     * malformed number still reaches the server and any rejection returns as a failure built from
     * the error body.
     */
    suspend fun checkRetailerEnachStatus(mobile: String): Result<RetailerEnachStatusResponse> {
        return try {

            val response = apiService.retailerEnachStatus(mobile)

            if (response.isSuccessful) {
                // A successful response with a null body is still a failure, "No data received",
                // so Result.success always carries a non-null body.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // Non-success responses keep the server's error text: whatever
                // CommonUtils.extractErrorFromErrorBody returns becomes the message of the failed
                // Result.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            // Handlers run from most specific down. UnknownHostException and
            // SocketTimeoutException are both IOException subclasses, so they must precede the
            // IOException clause or their own messages would never be produced. A failed host
            // lookup ends here.
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            // A timeout gets its own message rather than the generic connectivity one below.
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            // Any other I/O failure, such as a dropped connection, reports the same message as an
            // unknown host.
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped so the calling coroutine actually
            // stops. Coroutine cancellation throws this exception type, and without this clause
            // the Exception handler below would turn it into an ordinary failed Result.
            throw e
        } catch (e: Exception) {
            // Every remaining exception becomes a failure, and a null message falls back to
            // "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same steps as checkRetailerEnachStatus; only the endpoint and the request and response types
     * differ, and requestModel is sent as given.
     */
    suspend fun deviceList(requestModel: DeviceListRequest): Result<DeviceListResponse> {
        return try {

            val response = apiService.deviceList(requestModel)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * The map is forwarded as-is; this class adds no keys, so whatever fields the request needs
     * come only from the caller, and an empty map still makes the call.
     */
    suspend fun getAllWalletBalance(requestModel: HashMap<String, String>): Result<WalletResponse> {
        return try {

            val response = apiService.getAllWalletBalance(requestModel)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Uses the same map-based request shape as getAllWalletBalance, and nothing is cached between
     * the two calls.
     */
    suspend fun getBanner(requestModel: HashMap<String, String>): Result<BannerResponse> {
        return try {

            val response = apiService.getBanner(requestModel)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends a WalletTransactionRequest and yields a DeviceStaticCountResponse; saleSummery takes
     * the same request type.
     */
    suspend fun getUserStaticCount(requestModel: WalletTransactionRequest): Result<DeviceStaticCountResponse> {
        return try {

            val response = apiService.getUserStaticCount(requestModel)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun profileView(mobile: String): Result<ProfileResponse> {
        return try {

            // The method is named profileView but calls userView, passing the mobile argument
            // straight through.
            val response = apiService.userView(mobile)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun saleSummery(requestModel: WalletTransactionRequest): Result<SaleSummaryResponse> {
        return try {

            // Shares the WalletTransactionRequest type with getUserStaticCount, so one request
            // object can be passed to both.
            val response = apiService.saleSummery(requestModel)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Takes no arguments, yet the same null-body check and exception mapping apply as in the other
     * methods.
     */
    suspend fun viewSetting(): Result<SettingResponse> {
        return try {

            val response = apiService.settingView()

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
