/*
 * Uploads onboarding documents and images through a network client, with one suspend method per
 * document kind. Each method passes a request-body part and a multipart image to a matching
 * apiService call. It then turns the HTTP outcome or thrown exception into a Result of
 * CreateEnachOnboardingResponse. Successful responses with a body become success; every other
 * outcome becomes a failure carrying a message string. Coroutine cancellation is rethrown instead.
 * The class keeps no state besides apiService, and the methods do not depend on each other or on
 * call order.
 */
package com.brivatro.retailer.data.repository

import android.sun.security.pkcs.ResultBinder
import api.RetailerApi
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The only field is the injected apiService, so every result depends solely on the arguments and
 * the server reply.
 */
class DocumentUploadRepository(private val apiService: RetailerApi) {
    /**
     * Never throws for network or HTTP errors; only CancellationException escapes, so callers
     * branch on the returned Result instead of catching.
     */
    suspend fun aadharBackUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            // This suspending call is where network exceptions originate; anything thrown here
            // skips the status checks and lands in the catch chain below.
            val response = apiService.aadharBackUpload(documentPart, image)

            // A successful status such as 200 or 201 takes this branch, while 400 or 500 goes to
            // the else branch.
            if (response.isSuccessful) {
                // A successful status with a null body, for example a reply with no content, still
                // counts as failure with "No data received". The explicit return exits the whole
                // method rather than producing the try expression's value.
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                // The raw error body goes to a shared helper so the failure message reflects the
                // server's reply rather than just the status code.
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        } catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; folding it into a Result would let
            // a cancelled caller continue as if the upload had merely failed.
            throw e
        }
        catch (e: Exception) {
            // Catches anything left, such as a body-parsing error; an exception with a null
            // message becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Same contract and error mapping as aadharBackUpload, but routed to
     * apiService.aadharFrontUpload.
     */
    suspend fun aadharFrontUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.aadharFrontUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            // Timeouts are the one network case with their own message, letting the UI tell a slow
            // server apart from no connectivity.
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Despite the generic name, this calls apiService.cancelCheuqeDocUpload, so any other document
     * kind needs its own method and endpoint.
     */
    suspend fun docUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            // documentPart and image are forwarded unchanged; this method does not validate or
            // build either part.
            val response = apiService.cancelCheuqeDocUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Sends the GSTIN document through apiService.gstinDocUpload with the same success, error and
     * exception mapping.
     */
    suspend fun gstinDocUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.gstinDocUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Sends the back side of the PAN document through apiService.panBackUpload; the outcome
     * mapping matches every other method here.
     */
    suspend fun panBackUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.panBackUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Front-side counterpart to panBackUpload, calling apiService.panFrontUpload with an identical
     * outcome mapping.
     */
    suspend fun panFrontUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.panFrontUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }

    /**
     * Uploads the retailer image through apiService.retailerImageUpload. It still returns
     * CreateEnachOnboardingResponse, like the document uploads.
     */
    suspend fun retailerImageUpload(documentPart: RequestBody, image: MultipartBody.Part): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = apiService.retailerImageUpload(documentPart, image)

            if (response.isSuccessful) {
                response.body()?.let { resData ->
                    Result.success(resData) // Wrap success data
                } ?: return Result.failure(Exception("No data received")) // Handle null response body

            } else {
                val errorMsg = CommonUtils.extractErrorFromErrorBody(response.errorBody())
                return Result.failure(Exception(errorMsg)) // Extract error properly
            }

        } catch (e: UnknownHostException) {
            ResultBinder.failureOf("No Internet !!")
        }catch (e : SocketTimeoutException) {
            ResultBinder.failureOf("Request timed out")
        }
        catch (e: IOException) {
            // Any other IOException, such as a dropped connection mid-upload, is reported with the
            // same text as an unknown host.
            ResultBinder.failureOf("No Internet !!")
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            // Wrapping the message in a new Exception drops the original exception type and stack
            // trace, so callers see only the text.
            Result.failure(Exception(e.message ?: "Unknown error")) // Generic error handling
        }
    }
}
