/*
 * Wraps each call to the retailer API in a Kotlin Result, so callers get either the parsed
 * response body or an exception that carries a message ready to show. Every method follows the
 * same path: it calls one suspend API function and returns success only when the response is
 * successful and has a body. A successful response with no body fails with "No data received", and
 * an error response fails with the text extracted from its error body. Network exceptions become
 * fixed messages, while cancellation is rethrown. The only state is the injected API service, so
 * the methods can be called in any order.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException

/**
 * Holds no cache or mutable state; each method makes exactly one request per call.
 */
class EmiRepository(private val apiService: RetailerApi) {

    suspend fun getBankFinanceList(): Result<FinanceBankListResponse> {
        return try {
            val response = apiService.getBankFinanceList()
            if (response.isSuccessful) {
                val successResponse = response.body()
                // A successful status can still arrive without a parsed body, so the null case
                // becomes a failure rather than a success holding null.
                if (successResponse != null) {
                    Result.success(successResponse)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                // Non-successful statuses never reach the body check; the server's error payload
                // is turned into the failure message instead.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            // Any other I/O failure is reported with the same message as an unresolved host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception with a null message still yields a non-empty failure message.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same flow as getBankFinanceList, but against the loksizBankList endpoint.
     */
    suspend fun getLokSizBankFinanceList(): Result<LokSizBankResponse> {
        return try {
            val response = apiService.loksizBankList()
            if (response.isSuccessful) {
                val successResponse = response.body()
                if (successResponse != null) {
                    Result.success(successResponse)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends the request object unchanged; the server's reply is parsed as a LoginResponse.
     */
    suspend fun addEmiDetails(addEmiRequest: AddEmiRequest): Result<LoginResponse> {
        return try {
            val response = apiService.addCustomerEmiDetails(addEmiRequest)
            if (response.isSuccessful) {
                val successResponse = response.body()
                if (successResponse != null) {
                    Result.success(successResponse)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Takes the same AddEmiRequest type as addEmiDetails but calls the update endpoint, so one
     * request shape serves both create and update.
     */
    suspend fun updateEmiDetails(addEmiRequest: AddEmiRequest): Result<LoginResponse> {
        return try {
            val response = apiService.updateEmiDetails(addEmiRequest)
            if (response.isSuccessful) {
                val successResponse = response.body()
                if (successResponse != null) {
                    Result.success(successResponse)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * retailerId is passed straight through to the API, with no check here for empty or blank
     * values.
     */
    suspend fun checkRetailerEnachStatus(retailerId: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(retailerId)
            if (response.isSuccessful) {
                // The let block always returns a non-null Result, so the elvis fallback runs only
                // when the body itself is null, matching the explicit null check in the other
                // methods.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
