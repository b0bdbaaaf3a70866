/*
 * Turns Retrofit calls for a retailer's e-NACH onboarding record and its identity checks into
 * Kotlin Result values. Every method follows the same path. It calls one API endpoint, returns the
 * body as a success on an HTTP 2xx with a non-null body, turns an error body into a failure
 * message through one of two CommonUtils helpers, and maps thrown network exceptions to fixed
 * messages. Calls share no state beyond the three injected API objects, and no call order is
 * enforced here.
 */
package com.brivatro.retailer.data.repository

import android.sun.security.pkcs.ResultBinder
import api.RetailerApi
import api.ValidationApi
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import retrofit2.Response

/**
 * Wraps three services. RetailerApi handles the e-NACH KYC record and business types,
 * KycApiService handles PAN, Aadhaar and GSTIN checks, and ValidationApi handles email OTP. Every
 * method returns a Result instead of throwing for the cases it catches, so callers must check for
 * failure.
 *
 * All members are suspend functions, so they can only be called from a coroutine or another
 * suspend function. Map values are typed String, so they cannot be null.
 */
class PersonalDetailsRepository(
    private val apiService: RetailerApi,
    private val apiServiceV2 : ValidationApi,
    private val apiServiceV3 : ValidationApi
) {

    /**
     * Loads the KYC record for one e-NACH id from apiService. This method and the next four read
     * server errors with extractErrorFromErrorBody, while the remaining six use
     * extractMsgFromErrorBody.
     */
    suspend fun fetchEnachData(enachId: String): Result<EnashKycFetchDataResponse> {
        return try {
            val response = apiService.retailerKYCView(enachId)
            // Retrofit counts only 2xx codes as successful, so a 404 or a 500 falls to the else
            // branch.
            if (response.isSuccessful) {
                // A null body on a success code, such as a 204, becomes the No data received
                // failure, so a success Result always carries a non-null value.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException both extend IOException, so they
            // must be caught before it. If they were moved below it, a timeout would report No
            // Internet !! instead of Request timed out.
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            // Any other I/O failure, such as a dropped connection, gets the same message as a
            // failed host lookup.
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            // Last resort for non-I/O errors such as a body that fails to parse. An exception with
            // a null message yields Unknown error.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

    /**
     * Sends the field map to the KYC update endpoint and returns the mandate view the server
     * answers with. The map is passed on as given, so the caller decides the keys.
     */
    suspend fun updateVerificationData( data : HashMap<String, String>) : Result<MandateViewResponse> {
        return try {
            val response = apiService.retailerEnachKycUpdate(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Creates an e-NACH KYC record from the primary details, with the same success, error and
     * exception handling as fetchEnachData.
     */
    suspend fun addEnachData( data : PrimaryDetails) : Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.createRetailerEnachKyc(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends the same PrimaryDetails model to the update endpoint instead of the create endpoint,
     * and returns the same response type as addEnachData.
     */
    suspend fun updateEnachData( data : PrimaryDetails) : Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.updateRetailerEnachKyc(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Takes no input and fetches the list of business types from apiService.
     */
    suspend fun enachBusinessTypeList() : Result<EnachBusinessTypeListResponse> {
        return try {
            val response = apiService.getEnachBusinessTypeList()
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends a PAN check through apiServiceV2. From here on, error bodies are read with
     * extractMsgFromErrorBody, so failure messages may differ in shape from those of the e-NACH
     * methods above.
     */
    suspend fun panVerificationRequest(data: HashMap<String, String>): Result<PanVerificationResponse> {
        return try {
            val response = apiServiceV2.verifyPAN(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

    /**
     * Runs the Aadhaar check on apiServiceV2 with the caller's map. The error path and the
     * exception mapping match panVerificationRequest.
     */
    suspend fun adharVerification( data: HashMap<String, String>): Result<AadharVerificationResponse> {
        return try {
            val response = apiServiceV2.adharVerification(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * GSTIN check on apiServiceV2, handled the same way as the PAN check.
     */
    suspend fun verifyGSTINRequest( data: HashMap<String, String>): Result<GstVerificationResponse> {
        return try {
            val response = apiServiceV2.verifyGSTIN(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Asks apiServiceV2 to send an Aadhaar OTP. Its response model is also the one returned by the
     * two email methods below.
     */
    suspend fun sendAadhaarOTP( data: HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV2.sendAadhaarOTP(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Requests an email OTP through apiServiceV3, the second ValidationApi instance, and reuses
     * the Aadhaar OTP response model for the reply.
     */
    suspend fun sendEmailOTP( data: HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV3.generateEmailOtp(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Submits the email OTP for checking through apiServiceV3. A success Result means only that
     * the call returned a 2xx with a body, so the caller must read that body to learn the outcome
     * of the check.
     */
    suspend fun emailVerification( data: HashMap<String, String>): Result<AadharOtpSendOtpResponse> {
        return try {
            val response = apiServiceV3.verifyMailOtp(data)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val error = CommonUtils.extractMsgFromErrorBody(response.errorBody())
                Result.failure(Exception(error))
            }
        } catch (e: UnknownHostException) {
            // This catch chain repeats the one in fetchEnachData, so any change to these messages
            // has to be made in all eleven methods to keep them consistent.
            ResultBinder.failureOf("No Internet !!")
        } catch (e: SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        } catch (e : Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

}
