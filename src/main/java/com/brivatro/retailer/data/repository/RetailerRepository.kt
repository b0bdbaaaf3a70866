/*
 * Turns the retailer-creation call and the country, state and city lookups into Result values, so
 * callers handle success and failure as data instead of catching network errors. All four methods
 * take the same steps. Each calls the API and accepts a 2xx reply only when it has a body. Any
 * other status becomes a message read from the error body, and thrown errors become short fixed
 * messages. The three lookups share one response model.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AddRetailerRequest
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.CreatedRetailerResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class RetailerRepository(private val apiService: RetailerApi) {

    /**
     * The request is sent as given. On a non-2xx reply, the failure message is whatever
     * CommonUtils extracts from the error body, so the server's own error text reaches the caller.
     */
    suspend fun createRetailer(request: AddRetailerRequest): Result<CreatedRetailerResponse> {
        return try {
            val response = apiService.createRetailer(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(CommonUtils.extractErrorFromErrorBody(response.errorBody())))
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are both IOException subclasses, so
            // they are caught first. Moving the IOException catch above them would make these two
            // messages unreachable.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            // Any other IOException, such as a dropped connection, gets the same message as an
            // unresolved host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of getting a failure value.
            // It must stay before the generic Exception catch.
            throw e
        } catch (e: Exception) {
            // e.message may be null, so the fallback keeps every failure message non-null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Takes no argument and returns the same model type that the state and city lookups return.
     */
    suspend fun getCountryCode(): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getCountry()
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

    /**
     * param is passed to getState without checks. An empty or unknown value is left for the server
     * to reject, and that comes back as a failure through the error-body branch.
     */
    suspend fun getStateCode(param: String): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getState(param)
            if (response.isSuccessful) {
                // A 2xx reply whose body is null becomes the "No data received" failure rather
                // than a success.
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

    /**
     * Same flow as getStateCode, with param passed unchanged to getCity.
     */
    suspend fun getCityCode(param: String): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getCity(param)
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
}
