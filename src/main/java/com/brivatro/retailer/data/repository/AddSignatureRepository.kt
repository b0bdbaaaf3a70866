/*
 * Uploads a customer signature image as a multipart request, with an optional uuid text part, and
 * returns the outcome as a Result. addSignature builds the parts and calls the API. It maps a
 * non-null success body to success, and a null body, an error response or a caught exception to a
 * failure with a readable message. Cancellation is rethrown so the calling coroutine stops.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class AddSignatureRepository(private val apiService: RetailerApi) {
    /**
     * Upload customer signature (image file + optional uuid text part)
     */

    suspend fun addSignature(file: File, uuid: String?): Result<LoginResponse> {
        return try {
            // toMediaTypeOrNull returns null only for a string it can't parse, so this constant
            // always yields a media type, declared as JPEG whatever the file holds.
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val requestFile = file.asRequestBody(mediaType)
            val body = MultipartBody.Part.createFormData("customerSignature", file.name, requestFile)

            // A null uuid gives a null part, not an empty text part.
            val uuidBody = uuid?.toRequestBody("text/plain".toMediaTypeOrNull())

            val response = apiService.uploadSignature(uuidBody, body)

            if (response.isSuccessful) {
                val resBody = response.body()
                if (resBody != null) Result.success(resBody)
                else Result.failure(Exception("No data received"))
            } else {
                // The failure message is built from the error body alone; the HTTP status code is
                // not part of it.
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }
        catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrown, not wrapped, so coroutine cancellation propagates; it must precede the
            // generic Exception catch, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
