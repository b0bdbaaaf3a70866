/*
 * Wraps each authentication call on RetailerApi in a Result, so callers get either the parsed body
 * or an Exception carrying only a message, and never a raised network error. Every method follows
 * the same path: build or receive a LoginRequest, await the suspend API call, unwrap a 2xx body,
 * and otherwise turn the error body or the caught exception into a failure. The only state is the
 * injected apiService, and no method depends on another having run first. Cancellation is the one
 * exception that passes through.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException

/**
 * Holds no mutable fields, so the repository can be shared and called in any order. Sequencing
 * steps such as OTP before MPIN is up to the caller.
 */
class LoginRepository(private val apiService: RetailerApi) {

    suspend fun getCountryCode(): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getCountry()
            // Retrofit's isSuccessful is true only for 2xx codes. A 204 or any 2xx with an empty
            // body yields a null body() and ends up as "No data received", not as success.
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // For non-2xx codes, such as 401 or 500, the raw error body goes to CommonUtils,
                // and whatever text it returns becomes the failure message.
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Without it, the generic Exception
            // clause below would turn a cancelled job into an ordinary failure Result.
            throw e
        } catch (e: Exception) {
            // A thrown exception with a null message, for example a bare NullPointerException,
            // becomes "Unknown error".
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }

    }

    /**
     * Returns OtpLoginResponse, the same type as verifyMpin and verifyPassword, whereas login and
     * resendOtp return LoginResponse.
     */
    suspend fun otpLogin(
        phoneNumber: String,
        otp: String,
        deviceId: String,
        apkVersion: String,
    ): Result<OtpLoginResponse> {
        return try {
            // Positional fields: phone number first, OTP second, third left null, then device id
            // and app version. Swapping arguments would still compile, since they are all strings.
            val loginRequest = LoginRequest(phoneNumber, otp, null, deviceId, apkVersion)
            val response = apiService.otpLogin(loginRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = e.message ?: "Unknown error"
            Result.failure(Exception(error))
        }


    }

    /**
     * api/login: the server sends a sign-in OTP to the number. Same path and body as resendOtp,
     * plus the picked country code.
     */
    suspend fun login(mobileNumber: String, countryCode: String): Result<LoginResponse> {
        return try {
            // This is the only call here that passes a sixth argument, the country code. The
            // five-argument calls elsewhere leave it out.
            val response = apiService.login(LoginRequest(mobileNumber, null, null, null, null, countryCode))
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }
    }

    suspend fun resendOtp(mobileNumber: String): Result<LoginResponse> {
        return try {
            // Only the first positional field is set. It is the one otpLogin fills with the
            // phone number.
            val loginRequest = LoginRequest(mobileNumber, null, null, null, null)
            // Targets the resendOTP endpoint, not login, and sends no country code.
            val response = apiService.resendOTP(loginRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }

    }

    suspend fun setRetailerMpin(
        mpin: String,
    ): Result<LoginResponse> {
        return try {
            // Only the third positional field, the MPIN, is set. No phone number or device id goes
            // in the body, so any identification must come from outside this request.
            val request = LoginRequest(null, null, mpin, null, null)
            val response = apiService.setRetailerMpin(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }

    }

    /**
     * The caller builds both the headers map and the LoginRequest, and both are forwarded
     * unchanged. This method adds no fields and no header of its own.
     */
    suspend fun verifyMpin(
        headers: HashMap<String, String>,
        loginRequest: LoginRequest,
    ): Result<OtpLoginResponse> {
        return try {
            val response = apiService.verifyMPINForLogin(headers, loginRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }

    }

    /**
     * Same shape as verifyMpin but calls the password endpoint. Whatever credential the caller
     * puts in loginRequest is sent as is.
     */
    suspend fun verifyPassword(
        headers: HashMap<String, String>,
        loginRequest: LoginRequest,
    ): Result<OtpLoginResponse> {
        return try {
            val response = apiService.verifyPasswordForLogin(headers, loginRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage =
                    CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The original exception is wrapped in a new Exception with only its message. The
            // caller loses the exception type and stack trace, and so cannot tell an HTTP error
            // from a local failure here.
            val errorMessage = e.message ?: "Unknown error"
            Result.failure(Exception(errorMessage))
        }

    }

}
