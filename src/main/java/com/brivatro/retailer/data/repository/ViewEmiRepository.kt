/*
 * Wraps two loan calls, one fetching the EMI view for a loan id and one deleting a transaction
 * described by a string map, and turns each response or thrown error into a Result. Both follow
 * the same order: the body on success, extracted error text on a failed status, fixed messages for
 * network errors, and a rethrow for cancellation.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ViewEmiRepository(private val apiService: RetailerApi) {

    suspend fun viewEmiDetails(loanId: String): Result<ViewLoanResponse> {
        return try {
            val response = apiService.viewEmiPayment(loanId)

            if (response.isSuccessful) {
                // The elvis branch runs only when body() is null, because let returns the non-null
                // success Result otherwise.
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
            // Any other I/O failure, not only a missing connection, is reported as "No Internet
            // !!".
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation reach the caller. This clause sits before the
            // catch-all Exception clause, which would otherwise turn it into a failure Result.
            throw e
        } catch (e: Exception) {
            // An exception with no message becomes "Unknown error", so a failure message is never
            // null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Maps outcomes the same way as viewEmiDetails. Only cancellation escapes to the caller.
     */
    suspend fun deleteTransaction(map: HashMap<String, String>): Result<PayEmiResponse> {
        return try {
            val response = apiService.deleteTransaction(map)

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
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
