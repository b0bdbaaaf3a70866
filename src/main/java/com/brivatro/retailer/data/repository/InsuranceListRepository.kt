/*
 * Wraps two read-only retailer API calls, the insurance list and the banners, in the same error
 * handling. Each returns a Result whose failure message is the server's extracted error, a fixed
 * network message or the exception's own message. The two methods share no state and can be called
 * in any order.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.InsuranceListResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class InsuranceListRepository(private val apiService: RetailerApi) {

    suspend fun insuranceList(): Result<InsuranceListResponse> {
        try {
            val response = apiService.getInsuranceDetails()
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
            // Reached for any other I/O failure, such as a connection dropped mid-response, which
            // is reported the same way as a missing host.
            return Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * The map is forwarded to getBanner unchanged; its keys and values are whatever the API
     * expects, and an empty map is passed as-is.
     */
    suspend fun getBanner (isInsurance : HashMap<String, String>): Result<BannerResponse> {
        try {
            val response = apiService.getBanner(isInsurance)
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
            // Rethrowing keeps cancellation cooperative; without it, the final catch would turn a
            // cancelled banner request into a failure.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a failure, with a generic text when its message is null.
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
