/*
 * Wraps three mandate API calls, each taking a string map body, and converts every outcome into a
 * Result. The steps match the dashboard repository: success only when the status is successful and
 * a body is present. Otherwise the failure carries either the text extracted from the error body
 * or a fixed network message.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class MandateRepository(private val apiService: RetailerApi) {

    /**
     * Both this method and regenerateCustomerEnachMandate decode into AddEnachResponse, so their
     * results are handled as the same type.
     */
    suspend fun directMandateEnquiry(body: HashMap<String, String>): Result<AddEnachResponse> {

        return try {
            val response = apiService.directMandateEnquiry(body)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error =
                    com.brivatro.retailer.utils.CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }

        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            // Any other I/O failure gets the same no-internet message as an unknown host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine stays cancelled; without this clause, the
            // Exception clause below would catch it and turn it into an ordinary failure.
            throw e
        } catch (e: Exception) {
            // An exception with a null message falls back to "Unknown error", so the failure
            // message is never null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }


    }


    /**
     * Returns a MandateViewResponse from the same request-and-map steps; the body map is forwarded
     * unchanged.
     */
    suspend fun enachMandateView(body: HashMap<String, String>): Result<MandateViewResponse> {

        return try {
            val response = apiService.enachMandateView(body)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error =
                    com.brivatro.retailer.utils.CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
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
     * The same steps again, for the regenerate call. No method here or in the dashboard repository
     * shares this code, so a change to the error mapping has to be repeated in each one.
     */
    suspend fun regenerateCustomerEnachMandate(body: HashMap<String, String>): Result<AddEnachResponse> {

        return try {
            val response = apiService.regenerateCustomerEnachMandate(body)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error =
                    com.brivatro.retailer.utils.CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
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
