/*
 * Submits an EMI payment through RetailerApi and folds every outcome into a Result, except
 * coroutine cancellation, which is rethrown. A 2xx reply with a body succeeds. Other codes fail
 * with the error-body text from CommonUtils, and network exceptions fail with fixed messages.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class PayEmiRepositry(private val apiService: RetailerApi) {
    /**
     * The map is passed unchanged to addEmiPayment.
     */
    suspend fun payEmiDetails(map: HashMap<String, String>): Result<PayEmiResponse> {
        return try {
            val response = apiService.addEmiPayment(map)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The failure message is the text CommonUtils reads from the error body.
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
