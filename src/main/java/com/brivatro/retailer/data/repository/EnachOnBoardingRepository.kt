/*
 * Forwards a retailer's e-NACH onboarding data, both text fields and optional document uploads, to
 * the retailer API in one call, and turns every outcome into a Result instead of throwing. Callers
 * wrap text as RequestBody and files as nullable MultipartBody.Part beforehand; nothing is
 * validated or converted here. Cancellation is the one exception that escapes.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EnachOnBoardingRepository(private val apiService: RetailerApi) {

    suspend fun addEnachData(
        userId : RequestBody,
        adhaarNo : RequestBody,
        adhaarFront : MultipartBody.Part?,
        adhaarBack : MultipartBody.Part?,
        panFront : MultipartBody.Part?,
        panBack : MultipartBody.Part?,
        panNo : RequestBody,
        gstinNo : RequestBody,

        gstinDoc : MultipartBody.Part?,
        retailerImage : MultipartBody.Part?,
        bankAcNo : RequestBody,
        bankIfscCode : RequestBody,
        checkDoc : MultipartBody.Part?
    ) : Result<CreateEnachOnboardingResponse> {
        try {
            // Arguments are passed by position, so their order must match createRetailerEnachKyc
            // exactly; swapping two RequestBody values such as panNo and gstinNo would still
            // compile.
            val response = apiService.createRetailerEnachKyc(
                userId,
                adhaarNo,
                adhaarFront,
                adhaarBack,
                panFront,
                panBack,

                panNo,
                gstinNo,
                gstinDoc,
                retailerImage,
                bankAcNo,
                bankIfscCode,
                checkDoc
            )
            return if (response.isSuccessful) {
                val body = response.body()
                if (body != null) Result.success(body) else Result.failure(
                    Exception("No data received")
                )
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            return Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            return Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            return Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrown before the catch-all so that a cancelled coroutine stops instead of
            // reporting a failed submission.
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
