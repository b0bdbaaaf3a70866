/*
 * Fetches a retailer's Enach status and profile by id, and requests a verification code from a map
 * of fields, each through one RetailerApi call. Every method maps its Response the same way: a 2xx
 * reply with a body becomes success, while a 2xx reply without a body or a non-2xx reply becomes
 * failure. Thrown errors are sorted by type into fixed messages.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils.extractErrorFromErrorBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * Wraps RetailerApi calls so network and HTTP errors come back as Result.failure with a readable
 * message instead of being thrown.
 *
 * Suspend functions here must be called from a coroutine or another suspend function.
 */
class ProfileRepository (private val apiService: RetailerApi) {

    /**
     * Catch order matters: UnknownHostException and SocketTimeoutException are subclasses of
     * IOException, so they sit above its catch to keep their own messages. CancellationException
     * sits above Exception so that cancellation is rethrown rather than turned into a failure.
     */
    suspend fun checkRetailerEnachStatus(retailerId: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(retailerId)
            if (response.isSuccessful) {
                // A successful status with a null body, such as an empty 204 reply, gives the "No
                // data received" failure.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // For non-2xx replies the message is whatever extractErrorFromErrorBody reads from
                // the error body.
                Result.failure(Exception(extractErrorFromErrorBody(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch(e: IOException){
            // Other I/O failures, such as a dropped connection, share the unknown-host message.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Remaining exceptions keep their own message, or "Unknown error" when it is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same handling as checkRetailerEnachStatus, applied to userView.
     */
    suspend fun profileView(retailerId: String): Result<ProfileResponse> {
        return try {
            val response = apiService.userView(retailerId)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(extractErrorFromErrorBody(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch(e: IOException){
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * hashMap is passed unchanged to the API, and no keys or values are checked here.
     */
    suspend fun retailerVeryficationCode(hashMap: HashMap<String, String>): Result<GeneratedVerificationCodeResponse> {
        return try {
            val response = apiService.retailerVeryficationCode(hashMap)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(extractErrorFromErrorBody(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        }catch(e:IOException){
            Result.failure(Exception("No Internet !!"))
        }catch (e: CancellationException) {
            // This catch must stay above the Exception catch, which would otherwise swallow
            // cancellation.
            throw e
        }catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
