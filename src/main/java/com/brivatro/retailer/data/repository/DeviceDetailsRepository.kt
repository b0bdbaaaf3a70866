package com.brivatro.retailer.data.repository

import api.RetailerApi
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.IphoneActivationRequest
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.utils.CommonUtils
import java.util.concurrent.CancellationException
import lockedapps.ListResponse
import lockedapps.LockedAppsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The device-details screen's calls (also imported as AcceptOrderRepository by the split view
 * models). Every call returns a Result instead of throwing: only a 2xx with a body succeeds; an
 * empty 2xx, a non-2xx status or a thrown exception all fail with a message for the user.
 */
class DeviceDetailsRepository(private val apiService: RetailerApi) {

    suspend fun viewDeviceDetails(id: Int): Result<DeviceDetailsResponse> =
        request { apiService.deviceView(id) }

    suspend fun viewSetting(): Result<SettingResponse> =
        request { apiService.settingView() }

    /**
     * The ResponseBody is returned unread, so the caller owns it and must read or close it.
     */
    suspend fun runCommand(request: Map<String, String>, url: String): Result<ResponseBody> =
        request { apiService.runCommand(url, request) }

    suspend fun removeDeviceRequest(removeDeviceRequest: RemoveDeviceRequest): Result<RemoveDeviceCodeResponse> =
        request { apiService.getRemoveDeviceCode(removeDeviceRequest) }

    suspend fun updateDeviceAutoLockStatus(changeAutoLockStatus: ChangeAutoLockStatus): Result<LoginResponse> =
        request { apiService.updateDeviceAutoLockStatus(changeAutoLockStatus) }

    suspend fun updateMobile(body: HashMap<String, String>): Result<LoginResponse> =
        request { apiService.updateMobile(body) }

    suspend fun updateDeviceStatus(body: HashMap<String, String>): Result<LoginResponse> =
        request { apiService.updateDeviceStatus(body) }

    suspend fun activateIphone(code: String, deviceId: String): Result<IphoneActivationRequest> =
        request { apiService.iphoneActivationRequest(hashMapOf("code" to code, "deviceId" to deviceId)) }

    suspend fun updateCustomerEmiPaymentStatus(body: Map<String, String>): Result<RemoveDeviceCodeResponse> =
        request { apiService.updateCustomerEMIPaymentStatus(body) }

    suspend fun makeIvrCall(body: HashMap<String, String>): Result<MandateViewResponse> =
        request { apiService.makeIvrCall(body) }

    suspend fun mandateEnquiry(body: HashMap<String, String>): Result<AddEnachResponse> =
        request { apiService.mandateEnquiry(body) }

    suspend fun regenerateCustomerEnachMandate(body: HashMap<String, String>): Result<AddEnachResponse> =
        request { apiService.regenerateCustomerEnachMandate(body) }

    suspend fun verifyMpin(loginRequest: LoginRequest): Result<OtpLoginResponse> =
        request { apiService.verifyMPIN(loginRequest) }

    suspend fun getLockedApps(deviceId: String): Result<ListResponse> =
        request { apiService.getLockedApps(LockedAppsRequest(deviceId)) }

    /**
     * UnknownHostException and SocketTimeoutException are subclasses of IOException, so they must
     * stay above the IOException catch, or a timeout would be reported as "No Internet !!".
     */
    private suspend fun <T> request(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                // A 2xx can still have no body (for example 204), and that case is a failure.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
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
            // Any other exception keeps its own message, or "Unknown error" when it has none.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
