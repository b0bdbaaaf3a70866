/*
 * Turns two API calls into Result values so that callers never see a thrown exception except
 * cancellation. Each method runs the same steps: it makes the suspend call, wraps a successful
 * body as success, and maps everything else to a failure that carries a short message.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class DashboardRepository(private val apiService: RetailerApi) {



    suspend fun getBanner(body: HashMap<String, String>): Result<BannerResponse> {
        return try {
            val response = apiService.getBanner(body)

            if (response.isSuccessful) {
                // A success status with a null body still counts as failure, with the message "No
                // data received".
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // For a non-success status, the failure message is whatever the shared helper
                // extracts from the error body.
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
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
     * Same mapping as getBanner, for a request that takes no parameters.
     */
    suspend fun supportList(): Result<CustomerSupportResponse> {
        return try {
            val response = apiService.supportList()

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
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
