/*
 * Wraps three calls on the injected RetailerApi (advert list, MPIN check, settings) so that each
 * returns a Kotlin Result instead of throwing. Every method follows the same path: a 2xx response
 * with a body becomes success, and other HTTP codes become failures carrying the text CommonUtils
 * extracts from the error body. Network exceptions become fixed user-facing messages. Coroutine
 * cancellation is rethrown.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AdvertisingResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class MainActivityRepository(private val apiService: RetailerApi)  {
    /**
     * Fetches the advert list; the outcome is always a Result, and only cancellation escapes as an
     * exception.
     */
    suspend fun advertiseList(): Result<AdvertisingResponse> {
        return try {
            val response = apiService.advertiseList()

            // isSuccessful covers only 2xx codes; a 2xx reply with no body, such as a 204, falls
            // through to the "No data received" failure.
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // For non-2xx codes, the message shown to the caller is whatever CommonUtils
                // extracts from the error body, not the HTTP status.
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
            // Any other exception keeps its message, or "Unknown error" when the message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Posts the login request to the MPIN check, with the same success and failure mapping as
     * advertiseList.
     */
    suspend fun verifyMpin(loginRequest: LoginRequest): Result<OtpLoginResponse> {
        return try {
            val response = apiService.verifyMPIN(loginRequest)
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

    /**
     * Loads settings through settingView, using the same Result mapping.
     */
    suspend fun viewSetting(): Result<SettingResponse> {
        return try {
            val response = apiService.settingView()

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
