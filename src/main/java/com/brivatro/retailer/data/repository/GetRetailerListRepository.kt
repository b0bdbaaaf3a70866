/*
 * Fetches the retailer list for a GetRetailerList request and returns it as a Result, mapping HTTP
 * errors, empty bodies and network exceptions to failures with short messages.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class GetRetailerListRepository (
    private val apiServices: RetailerApi
){
    suspend fun getRetailerList(getRetailerList: GetRetailerList
    ) : Result<GetRetailerListResponse> {
        try {
            val response = apiServices.getRetailerList(getRetailerList)
            return if (response.isSuccessful) {
                val body = response.body()
                // A successful status with no parsed body, such as an empty 204 reply, becomes a
                // failure instead of a null success.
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
            // Cancellation must reach the calling coroutine, so it is rethrown ahead of the
            // generic Exception clause.
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
