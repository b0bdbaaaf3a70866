/*
 * Sends a password change request and turns each outcome into a Result. A 2xx reply with a body
 * succeeds, a missing body or an error reply fails with a message, and network exceptions become
 * fixed messages. Coroutine cancellation is rethrown instead.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class ChangePasswordRepository(private val apiService: RetailerApi) {
    suspend fun changePasswordRequest(data: HashMap<String, String>): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.changePasswordRequest(data)

            // isSuccessful holds for 2xx codes only. Any other code takes the else branch, whose
            // message is read from the error body.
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
            // Cancellation has to pass through so the caller's coroutine stops, and it must be
            // caught before the catch-all Exception clause.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
