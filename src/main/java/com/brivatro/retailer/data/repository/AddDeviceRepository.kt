/*
 * Wraps calls on the RetailerApi service for adding, updating and registering devices, checking
 * eligibility, and loading brands, countries and settings. Each call's outcome becomes a Result
 * instead of letting errors escape. Every method follows the same path: it builds the request (a
 * string map or multipart parts), awaits the suspend call, then maps the response. A 2xx with a
 * body becomes success, a 2xx without one becomes "No data received", and any other status becomes
 * the message CommonUtils pulls from the error body. Network exceptions become fixed messages, and
 * coroutine cancellation is rethrown. The class holds no state besides the injected service, so
 * its methods can be called in any order.
 */
package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.BrandListRespone
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.ElegibilityCheckResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The only dependency is the service given at construction; nothing is cached here, so each method
 * call issues its own request.
 */
class AddDeviceRepository(
    private val apiService: RetailerApi
) {


    /**
     * Forwards the seventeen arguments to registerDevice positionally, in declared order, so the
     * order must match that api method's parameters. All but the two images are RequestBody, so
     * swapping two of them would still compile and send the wrong field.
     */
    suspend fun addDeviceMultipart(
        userName: RequestBody?,
        mobileNumber: RequestBody?,
        countryCodeData: RequestBody?,
        imei1: RequestBody?,
        imei2: RequestBody?,
        brand: RequestBody?,
        modelName: RequestBody?,
        email: RequestBody?,
        state: RequestBody?,
        device_total_key: RequestBody?,
        reason: RequestBody?,
        fcm_token: RequestBody?,
        customer_code: RequestBody?,
        idle_time_hour: RequestBody?,
        idle_time_min: RequestBody?,
        image1: MultipartBody.Part?,
        image2: MultipartBody.Part?
    ): Result<LoginResponse> {
        // The try spans both the request and the response handling, so an exception thrown while
        // reading the error body is also turned into a failure.
        return try {
            val response = apiService.registerDevice(
                userName,
                mobileNumber,
                countryCodeData,
                imei1,
                imei2,
                brand,
                modelName,
                email,
                state,
                device_total_key,
                reason,
                fcm_token,
                customer_code,
                idle_time_hour,
                idle_time_min,
                image1,
                image2
            )
            // isSuccessful is true for 2xx codes. A 2xx whose body is null, such as an empty 204,
            // falls through to the "No data received" failure rather than a success holding null.
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // For a non-2xx code, such as 400, the failure message is whatever CommonUtils
                // extracts from the raw error body; the status code itself is not kept in the
                // Result.
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException, raised when the host name can't be resolved, is a subclass of
            // IOException. This catch must therefore stay above the IOException one, or it could
            // never be reached.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is also an IOException; catching it first gives a timeout its
            // own message instead of the generic no-connection one.
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            // Any other IO error, such as a dropped connection, is reported with the same message
            // as an unresolved host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working: turned into a failure Result, a
            // cancelled caller would carry on as if the request had merely failed. This catch has
            // to come before the plain Exception one, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Anything else thrown in the try ends here; an exception whose message is null
            // becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * imeiTwo and totalKey may be null, while the other four values are required by the signature.
     */
    suspend fun addDiagnosticDevice(
        imeiOne: String,
        imeiTwo: String?,
        phoneNumber: String,
        emailId: String,
        userName: String,
        totalKey: String?
    ): Result<LoginResponse> {
        return try {
            // The keys here (userName, userEmail, imei_no1 and so on) differ from the snake_case
            // keys of addParentalDevice and registerAntitheft, so each map must be kept in step
            // with its own endpoint.
            val map = hashMapOf<String, String?>()
            map["userName"] = userName
            map["phoneNumber"] = phoneNumber
            map["userEmail"] = emailId
            map["imei_no1"] = imeiOne
            map["imei_no2"] = imeiTwo
            map["keyType"] = totalKey
            // imei_no2 and keyType may be null; Gson leaves null values out of the body.
            // The cast only changes the static type and is not checked at runtime.
            val response = apiService.addDiagnosticDevice(map as HashMap<String, String>)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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
     * Posts the field map to the given endpoint (url); no email and no device name are sent.
     */
    suspend fun addParentalDevice(
        url: String,
        mobileNumber: String,
        customerName: String,
        keyType: String?,
        totalKey: String,
        countryCode: String?
    ): Result<LoginResponse> {
        // keyType and countryCode may be null; customerName, mobileNumber and totalKey are
        // required by the signature.
        return try {
            val map = hashMapOf<String, String?>()
            map["customer_name"] = customerName
            map["mobile_number"] = mobileNumber
            map["total_key"] = totalKey
            map["keyType"] = keyType
            // The key is spelled countrycode as one word, the same key registerAntitheft uses for
            // its country code.
            map["countrycode"] = countryCode

            val response = apiService.addParentalDevice(
                url,
                map as HashMap<String, String>
            )
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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

    // region Check Elegibility
    suspend fun checkEligibility(fieldData: HashMap<String, String>?)
            : Result<ElegibilityCheckResponse> {
        // Same error mapping as the other methods, but success carries an ElegibilityCheckResponse
        // rather than a LoginResponse.
        return try {
            // The entries of fieldData are passed on exactly as given; a null map fails in
            // Retrofit and comes back as a failure.
            val response = apiService.checkEligibility(fieldData)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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

    // endregion
    suspend fun getBrandList(
    ): Result<BrandListRespone> {
        // Takes no input; the brand list from brandList is wrapped as it arrives, with no
        // filtering or sorting here.
        return try {
            val response = apiService.brandList(
            )
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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

    suspend fun getCountryCode(
    ): Result<CountryCodeResponseModel> {
        return try {
            // Like getBrandList, it needs no arguments and only changes the shape of the outcome,
            // not the country data.
            val response = apiService.getCountry()
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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
     * Compared with addParentalDevice, this also sends email and deviceName and calls a fixed
     * endpoint with no url argument. keyType and Country_code may be null.
     */
    suspend fun registerAntitheft(
        totalKey: String,
        deviceName: String,
        mobileNumber: String,
        emailId: String,
        customerName: String,
        keyType: String?,
        Country_code: String?
    ): Result<LoginResponse> {
        return try {
            // Seven entries are put in; the five non-null ones are always present, and the last
            // two carry whatever nulls the caller passed.
            val map = hashMapOf<String, String?>()
            map["customer_name"] = customerName
            map["mobile_number"] = mobileNumber
            map["email"] = emailId
            map["deviceName"] = deviceName
            map["total_key"] = totalKey
            map["keyType"] = keyType
            map["countrycode"] = Country_code
            val response = apiService.registerAntitheft(map as HashMap<String, String>)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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
     * Takes the same parts as addDeviceMultipart minus fcm_token, sixteen in all, and forwards
     * them positionally to updateDevice. Its parameter order must therefore match that method
     * exactly.
     */
    suspend fun updateDeviceMultipart(
        userName: RequestBody?,
        mobileNumber: RequestBody?,
        countryCodeData: RequestBody?,
        imei1: RequestBody?,
        imei2: RequestBody?,
        brand: RequestBody?,
        modelName: RequestBody?,
        email: RequestBody?,
        state: RequestBody?,
        device_total_key: RequestBody?,
        reason: RequestBody?,
        customer_code: RequestBody?,
        idle_time_hour: RequestBody?,
        idle_time_min: RequestBody?,
        image1: MultipartBody.Part?,
        image2: MultipartBody.Part?
    ): Result<LoginResponse> {
        return try {
            val response = apiService.updateDevice(
                userName,
                mobileNumber,
                countryCodeData,
                imei1,
                imei2,
                brand,
                modelName,
                email,
                state,
                device_total_key,
                reason,
                customer_code,
                idle_time_hour,
                idle_time_min,
                image1,
                image2
            )
            // Even for an update, success needs a non-empty body; a 2xx with no body is reported
            // as a failure.
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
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
     * Loads the settings with no input; a 2xx with an empty body fails rather than falling back to
     * default settings.
     */
    suspend fun viewSetting(
    ): Result<SettingResponse> {
        return try {
            val response = apiService.settingView(
            )
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                // Every failure in this class carries only a message string, so callers can tell
                // cases apart only by text such as "Request timed out" or "No Internet !!".
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Here too cancellation must escape as an exception so that the caller's coroutine
            // stops instead of receiving a failure value.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
