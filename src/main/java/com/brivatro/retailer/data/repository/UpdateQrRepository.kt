package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class UpdateQrRepository(private val apiService: RetailerApi) {
    /**
     * The text part and the file are sent in one multipart upload. A 2xx reply without a body is
     * reported as "No data received".
     *
     * Either part may be null, and a null part is left out.
     */
    suspend fun addQRData(
        request: RequestBody?,
        file: MultipartBody.Part?
    ): Result<RemoveDeviceCodeResponse> {
        // Keep the two specific network catches above IOException, because both are its
        // subclasses.
        return try {
            val response = apiService.uploadPaymentQRCode(request, file)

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
}
