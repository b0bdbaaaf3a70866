/*
 * Wraps two RetailerApi calls, banner fetch and product list, so that each returns a Kotlin Result
 * instead of throwing. Both follow one path. A 2xx response with a body becomes success. A missing
 * body or a non-2xx status becomes a failure with a message. Network exceptions map to fixed
 * texts, and only coroutine cancellation escapes.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.ProductResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class B2bRepository(private val apiService: RetailerApi) {


    suspend fun getBanner(requestBody: HashMap<String, String>): Result<BannerResponse> {
        return try {
            val response = apiService.getBanner(requestBody)

            // isSuccessful covers HTTP codes 200 to 299. A 2xx reply with an empty body, such as
            // 204, still ends as a failure below.
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    Result.success(data)
                } else {
                    Result.failure(Exception("No data received"))
                }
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
     * Maps results and failures exactly as getBanner does, but the call sends no request
     * parameters.
     */
    suspend fun productList(): Result<ProductResponse> {
        return try {
            val response = apiService.productList()

            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    Result.success(data)
                } else {
                    Result.failure(Exception("No data received"))
                }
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
