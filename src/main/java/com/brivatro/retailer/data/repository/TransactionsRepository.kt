/*
 * Wraps three read calls on RetailerApi, and each turns its reply into a Result in the same way. A
 * 2xx reply with a body succeeds, a null body fails with "No data received", and an error reply
 * fails with text taken from its error body. Network exceptions become fixed messages. The methods
 * share no state and can be called in any order.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.utils.CommonUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class TransactionsRepository(private val apiService: RetailerApi) {

    suspend fun getEnachHistoryList(): Result<MandateListResponse> {
        return try {
            val response = apiService.getEnachHistoryList()
            if (response.isSuccessful) {
                // A 2xx reply whose body is null, such as a 204, falls to the elvis branch and
                // fails rather than succeeding.
                response.body()?.let { enachResponse ->
                    Result.success(enachResponse)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the message of any other exception is kept, and a null message becomes "Unknown
            // error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getTransactions(data: WalletTransactionRequest): Result<WalletTransactionResponse> {
        return try {
            val response = apiService.getWalletTransaction(data)
            if (response.isSuccessful) {
                response.body()?.let { enachResponse ->
                    Result.success(enachResponse)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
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
     * Returns from each branch instead of using try as an expression, with the same outcomes as
     * the two methods above.
     */
    suspend fun getUpcomingEmi(data: WalletTransactionRequest): Result<UpcomingEmiDetails> {
        try {
            val response = apiService.getUpcomingEmiDetails(data)

            if (response.isSuccessful) {
                // This local shadows the parameter data, so inside this branch data is the
                // response body, not the request.
                val data = response.body()
                return if (data != null) {
                    Result.success(data)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg))
            }

        } catch (e: UnknownHostException) {
            return Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            return Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            return Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
