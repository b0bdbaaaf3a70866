/*
 * Wraps the two mandate enquiry calls of RetailerApi so that each returns a Result of
 * AddEnachResponse. Both methods share one flow. A 2xx response with a body succeeds, and a
 * missing body or an error status fails with a message. I/O exceptions map to fixed texts, while
 * cancellation is rethrown.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class CheckEnachStatusRepository(private val apiService: RetailerApi) {

    suspend fun mandateEnquiry(map: HashMap<String, String>): Result<AddEnachResponse> {
        return try {
            val response = apiService.mandateEnquiry(map)

            if (response.isSuccessful) {
                // The elvis operator handles a null body, so a 2xx response without content yields
                // a failure rather than a null success.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The message is taken from the error body through CommonUtils; the HTTP status
                // code itself is not kept in the result.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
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


    suspend fun directMandateEnquiry(map: HashMap<String, String>): Result<AddEnachResponse> {
        return try {
            val response = apiService.directMandateEnquiry(map)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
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
            // Any other exception keeps only its message in a new Exception, falling back to a
            // fixed text when that message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
