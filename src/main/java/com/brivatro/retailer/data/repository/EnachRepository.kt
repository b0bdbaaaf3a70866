/*
 * Wraps three retailer API calls (eNACH status lookup, frequency list and mandate creation) so
 * callers get Kotlin Result values instead of exceptions, except for cancellation. Each method
 * follows the same path. A successful response with a body becomes success. A missing body or an
 * error response becomes a failure with a message. Network exceptions map to fixed messages.
 */
package com.brivatro.retailer.data.repository

import android.sun.security.pkcs.ResultBinder
import api.RetailerApi
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Holds no state besides the injected API client, so its methods are independent of one another.
 */
class EnachRepository (private val apiService: RetailerApi)
{
    suspend fun checkRetailerEnachStatus(retailerId: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(retailerId)
            if (response.isSuccessful) {
                // A successful response with a null body still counts as failure, so success
                // always carries a non-null value.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // The error text is taken from the error body through CommonUtils and becomes the
                // failure's message.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // These two catches must stay above the IOException catch, because both exceptions
            // subclass IOException and would otherwise be unreachable.
            ResultBinder.failureResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureResult("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating, since the broad Exception
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a failure, with a fallback message when the exception
            // has none.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Takes no input and maps responses and exceptions exactly as checkRetailerEnachStatus does.
     */
    suspend fun getFrequencyList(): Result<FrequencyResponse> {
        return try {
            val response = apiService.getFrequencyList()
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureResult("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureResult("Request timed out")
        } catch (e: IOException) {
            // Other I/O errors share the no-connection message used for unknown hosts.
            ResultBinder.failureResult("No Internet !!")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends the request to create a mandate, and maps results and failures as in the methods
     * above.
     */
    suspend fun addEnachDataRequest(request: AddCustomerEnachRequest): Result<AddEnachResponse> {
        return try {
            val response = apiService.createCustomerEnachMandate(request)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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
}
