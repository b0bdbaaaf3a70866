/*
 * Wraps the support-list call in a Result, so the caller gets either the parsed response or a
 * failure with a short message instead of a thrown network error. Only coroutine cancellation is
 * rethrown.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class CustomerSupportRepository(private val apiService: RetailerApi) {

    suspend fun getSupportList(): Result<CustomerSupportResponse> {
        return try {
            val response = apiService.supportList()
            // isSuccessful covers HTTP 2xx codes. A 2xx reply with no parsed body, such as a 204,
            // still ends as a failure.
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            }else{
                Result.failure(Exception(CommonUtils.extractErrorFromErrorBody(response.errorBody())))
            }

        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // This is rethrown so a cancelled caller stops rather than getting a failure value. It
            // must come before the generic Exception catch, or it would be wrapped.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
