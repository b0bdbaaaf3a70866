/*
 * Each public method launches a coroutine in viewModelScope that calls a body function outside the
 * class, and the public mutable holders sit beside their read-only views. Eight of the eleven
 * holders wrap their Result in Event. aadhaarRequest holds a Boolean, and uploadEnachKyc and
 * fetchEnachKyc hold a bare Result. Nothing here orders the calls or cancels an earlier request
 * when a new one starts. Every pending coroutine is cancelled when the view model is cleared.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.repository.PersonalDetailsRepository
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.updateVerificationData as updateVerificationDataBody
import kotlinx.coroutines.launch
import java.util.HashMap

class PersonalDetailsViewModel(val repository: PersonalDetailsRepository) : ViewModel() {

    val aadhaarRequestMutable = MutableLiveData<Boolean>()
    val aadhaarRequest: LiveData<Boolean> = aadhaarRequestMutable

    /**
     * The type parameter is nullable, so this holder can carry null as well as a Result, and
     * observers of uploadEnachKyc must handle both.
     */
    val uploadEnachKycMutable = MutableLiveData<Result<CreateEnachOnboardingResponse>?>()
    val uploadEnachKyc: LiveData<Result<CreateEnachOnboardingResponse>?> get() = uploadEnachKycMutable

    val fetchEnachKycMutable = MutableLiveData<Result<EnashKycFetchDataResponse>>()
    val fetchEnachKyc: LiveData<Result<EnashKycFetchDataResponse>> get() = fetchEnachKycMutable

    val enachBusinessTypeMutable = MutableLiveData<Event<Result<EnachBusinessTypeListResponse>>>()
    val enachBusinessType: LiveData<Event<Result<EnachBusinessTypeListResponse>>> get() = enachBusinessTypeMutable

    val panVerificationResultMutable = MutableLiveData<Event<Result<PanVerificationResponse>>>()
    val panVerificationResult: LiveData<Event<Result<PanVerificationResponse>>> get() = panVerificationResultMutable

    val gstVerificationResultMutable = MutableLiveData<Event<Result<GstVerificationResponse>>>()
    val gstVerificationResult: LiveData<Event<Result<GstVerificationResponse>>> get() = gstVerificationResultMutable

    val sendAadhaarOtpResultMutable = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val sendAadhaarOTPResult: LiveData<Event<Result<AadharOtpSendOtpResponse>>> get() = sendAadhaarOtpResultMutable

    val aadhaarVerificationResultMutable = MutableLiveData<Event<Result<AadharVerificationResponse>>>()
    val aadhaarVerificationResult: LiveData<Event<Result<AadharVerificationResponse>>> get() = aadhaarVerificationResultMutable

    /**
     * Sending the email OTP and verifying the email both reuse AadharOtpSendOtpResponse as their
     * response type.
     */
    val sendEmailOtpResultMutable = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val sendEmailOTPResult: LiveData<Event<Result<AadharOtpSendOtpResponse>>> get() = sendEmailOtpResultMutable

    val emailVerificationResultMutable = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val emailVerificationResult: LiveData<Event<Result<AadharOtpSendOtpResponse>>> get() = emailVerificationResultMutable

    /**
     * The KYC verification update is typed with MandateViewResponse, the same class
     * MandateDetailViewModel uses for its mandate view.
     */
    val updateVerificationKycMutable = MutableLiveData<Event<Result<MandateViewResponse>>>()
    val updateVerificationKyc: LiveData<Event<Result<MandateViewResponse>>> get() = updateVerificationKycMutable

    fun aadharVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            verifyAadhaar(map)
        }
    }

    fun emailVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            verifyEmail(map)
        }
    }

    fun enachBusinessTypeList() {
        viewModelScope.launch {
            fetchEnachBusinessTypes()
        }
    }

    /**
     * fetchEnachKyc holds a bare Result, and LiveData hands its latest value to each new observer.
     * An observer that reattaches, for example after rotation, therefore receives the last fetch
     * again.
     */
    fun fetchEnachKYCDetails(id: String) {
        viewModelScope.launch {
            fetchEnachKycDetails(id)
        }
    }

    fun gstVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            verifyGst(map)
        }
    }

    fun panVerificationRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            verifyPan(map)
        }
    }

    /**
     * The OTP send here and verifyAadhaar in aadharVerificationRequest are separate launches, so
     * the code does not make the verification wait for the send.
     */
    fun sentAadharVerificationOTPRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            sendAadhaarOtp(map)
        }
    }

    fun sentEmailVerificationOTPRequest(map: HashMap<String, String>) {
        viewModelScope.launch {
            sendEmailOtp(map)
        }
    }

    fun updateEnachKYCPersonalDetails(details: PrimaryDetails) {
        viewModelScope.launch {
            updateEnachKycPersonalDetails(details)
        }
    }

    fun updateVerificationData(map: HashMap<String, String>) {
        viewModelScope.launch {
            // This calls the imported top-level updateVerificationData through its alias. An
            // unqualified updateVerificationData(map) here would resolve to this member function,
            // which would keep relaunching itself.
            updateVerificationDataBody(map)
        }
    }

    /**
     * updateEnachKYCPersonalDetails passes the same PrimaryDetails to
     * updateEnachKycPersonalDetails, but this call passes it to uploadEnachKyc. That function
     * shares its name with the uploadEnachKyc property. The call still reaches the function
     * because a LiveData value cannot be invoked.
     */
    fun uploadEnachKYCPersonalDetails(details: PrimaryDetails) {
        viewModelScope.launch {
            uploadEnachKyc(details)
        }
    }
}
