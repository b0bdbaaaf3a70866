/*
 * Calls the app-version check and turns every outcome into a Result, so callers get either a body
 * or a failure message rather than an exception. Only cancellation still propagates as an
 * exception.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class SplashRepository(private val apiService: RetailerApi) {

    suspend fun verifyVersion(): Result<VerifyAppVersionResponse> {
        return try {
            val response = apiService.verifyAppVersion()

            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    Result.success(data)
                } else {
                    // A successful reply with an empty body still counts as a failure, so a
                    // success Result never holds null.
                    Result.failure(Exception("No data received"))
                }
            } else {
                // handle error body
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())

                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // their clauses must come before it or their messages would never be used.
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
