/*
 * Wraps the KYC image upload call in a Result, so callers get either the response body or a
 * failure with a readable message instead of an exception; only coroutine cancellation is
 * rethrown.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class KycRepository(private val apiService: RetailerApi)  {

    suspend fun addKycData(requestBy: RequestBody, shopImage: MultipartBody.Part?, panImage:  MultipartBody.Part?, aadhaarImage: MultipartBody.Part?, customerImage: MultipartBody.Part?,backAadhar: MultipartBody.Part?,backPan: MultipartBody.Part?): Result<LoginResponse> {
        return try {
            val response = apiService.uploadKycImages(requestBy,shopImage,panImage,aadhaarImage,customerImage,backAadhar,backPan)

            if (response.isSuccessful) {
                // A successful status with no body still becomes a failure, so a success result
                // never holds null.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // Non-2xx replies become a failure carrying whatever text is extracted from the
                // error body.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            // Caught before IOException, which it extends, so timeouts keep their own message.
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not swallowed by the Exception branch below.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
