/*
 * Wraps three remote calls (a point transfer, a wallet balance lookup and a retailer list fetch)
 * so that callers receive a Result rather than handling responses or exceptions. Each method
 * awaits its single API call, branches on the status and body, and then falls through a shared
 * catch ladder. The class holds only the injected API service, so the methods share no state and
 * can run in any order.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Each call maps its outcome the same way: a 2xx status with a body succeeds, a missing body or
 * non-2xx status fails with a readable message, and caught exceptions become failures.
 *
 * Suspend functions here must be called from a coroutine or another suspend function.
 */
class PointTransferRepository(private val apiService: RetailerApi) {
    suspend fun pointTransfer(request: PointTransferRequest): Result<LoginResponse> {
        return try {
            // The call suspends until the reply arrives, and any thrown exception skips the status
            // checks and lands in the catch ladder.
            val response = apiService.pointTransfer(request)
            if (response.isSuccessful) {
                // The let runs only on a non-null body, so a 2xx reply without a body makes the
                // expression null and the elvis gives the "No data received" failure.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // For a non-2xx status such as 401, the message comes from the parsed error body
                // rather than from the status code.
                Result.failure(Exception(CommonUtils.extractErrorFromErrorBody(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are IOException subtypes, so they
            // must be caught before the IOException clause or they would be unreachable.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // This is rethrown rather than wrapped so that a cancelled coroutine stays cancelled,
            // and it must come before the catch-all Exception clause.
            throw e
        } catch (e: Exception) {
            // A null exception message falls back to fixed text, so the failure always carries a
            // message.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getAllWalletBalance(map: HashMap<String, String>): Result<WalletResponse> {
        return try {
            // The map goes to the API unchanged, and no keys are added or checked here.
            val response = apiService.getAllWalletBalance(map)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(CommonUtils.extractErrorFromErrorBody(response.errorBody())))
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

    suspend fun getRetailerList(getRetailerList: GetRetailerList): Result<GetRetailerListResponse> {
        return try {
            val response = apiService.getRetailerList(getRetailerList)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(CommonUtils.extractErrorFromErrorBody(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // As above, cancellation propagates instead of becoming a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
