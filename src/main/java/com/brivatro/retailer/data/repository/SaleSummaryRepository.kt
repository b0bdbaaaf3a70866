/*
 * Fetches a sale summary for a WalletTransactionRequest and returns it as a Result. saleSummery
 * makes one API call and treats a successful response with a null body as a failure. It takes the
 * message for error responses from the error body, and converts network and other exceptions to
 * failures while rethrowing cancellation.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class SaleSummaryRepository(private val apiService: RetailerApi) {
    // Sale Summary
    suspend fun saleSummery(request: WalletTransactionRequest): Result<SaleSummaryResponse> {
        return try {
            val response = apiService.saleSummery(request)

            if (response.isSuccessful) {
                val body = response.body()
                // A successful status is not enough on its own: a null body, as Retrofit gives for
                // a 204 reply, becomes "No data received".
                if (body != null) Result.success(body) else Result.failure(Exception("No data received"))
            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }
        catch (e: IOException) {
            // Reached for IOExceptions other than the two above, such as a dropped connection, and
            // reported with the same message as an unknown host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception with a null message falls back to "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
