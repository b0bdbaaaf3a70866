/*
 * Turns three retailer API calls into Kotlin Result values, so callers get either the parsed body
 * or a failure with a readable message instead of an exception. Each suspend function takes the
 * same path: call the API, accept only a successful response with a non-null body, turn an error
 * body into a message through CommonUtils, and map thrown network errors to fixed texts. The only
 * state is the injected API service, so the calls can be made in any order.
 */
package com.brivatro.retailer.data.repository

import android.sun.security.pkcs.ResultBinder
import api.RetailerApi
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class DirectMandateRepository(
    private val apiService: RetailerApi
) {
    /**
     * Sends the mandate creation request through createCustomerEnachMandate.
     */
    suspend fun addEnachDataRequest(request: CreateDirectEnachRequest): Result<AddEnachResponse> {
        return try {
            val response = apiService.createCustomerEnachMandate(request)
            // A successful status with a null body still fails, with "No data received".
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // For a failed status, the message comes from the error body as CommonUtils parses
                // it.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureResult("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving a
            // failure; this catch must come before the catch-all.
            throw e
        } catch (e: Exception) {
            // Any other error keeps its message, or "Unknown error" when the message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Looks up the status for the given mandate id, with the same result mapping as
     * addEnachDataRequest.
     */
    suspend fun checkRetailerEnachStatus(enumMandateId: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(enumMandateId)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureResult("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Fetches the frequency list. It takes no input and maps results the same way.
     */
    suspend fun getFrequencyList(): Result<FrequencyResponse> {
        return try {
            val response = apiService.getFrequencyList()
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureResult("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: CancellationException) {
            // As above, cancellation passes through rather than becoming a failure Result.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
