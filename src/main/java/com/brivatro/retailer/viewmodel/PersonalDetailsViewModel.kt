package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.repository.PersonalDetailsRepository
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Each verification step has its own LiveData, so an observer of one never sees another step's
 * result. LiveData keeps only the latest value and replays it to a new observer, so an earlier
 * result appears again on resubscribe.
 */
class PersonalDetailsViewModel(private val repository: PersonalDetailsRepository) : ViewModel() {

    private val aadhaarRequestMutable = MutableLiveData<Any>()
    private val aadhaarRequest: LiveData<Any> = aadhaarRequestMutable

    private val uploadEnachKycMutable = MutableLiveData<Any>()
    val uploadEnachKyc: LiveData<Any> get() = uploadEnachKycMutable

    private val fetchEnachKycMutable = MutableLiveData<Any>()
    val fetchEnachKyc: LiveData<Any> get() = fetchEnachKycMutable

    private val enachBusinessTypeMutable = MutableLiveData<Any>()
    val enachBusinessType: LiveData<Any> get() = enachBusinessTypeMutable

    private val panVerificationResultMutable = MutableLiveData<Any>()
    val panVerificationResult: LiveData<Any> get() = panVerificationResultMutable

    private val gstVerificationResultMutable = MutableLiveData<Any>()
    val gstVerificationResult: LiveData<Any> get() = gstVerificationResultMutable

    private val sendAadhaarOtpResultMutable = MutableLiveData<Any>()
    val sendAadhaarOTPResult: LiveData<Any> get() = sendAadhaarOtpResultMutable

    private val aadhaarVerificationResultMutable = MutableLiveData<Any>()
    val aadhaarVerificationResult: LiveData<Any> get() = aadhaarVerificationResultMutable

    private val sendEmailOtpResultMutable = MutableLiveData<Any>()
    val sendEmailOTPResult: LiveData<Any> get() = sendEmailOtpResultMutable

    private val emailVerificationResultMutable = MutableLiveData<Any>()
    val emailVerificationResult: LiveData<Any> get() = emailVerificationResultMutable

    private val updateVerificationKycMutable = MutableLiveData<Any>()
    val updateVerificationKyc: LiveData<Any> get() = updateVerificationKycMutable

    fun aadharVerificationRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            aadhaarVerificationResultMutable.value = repository.aadharVerificationRequest(map)
        }
    }

    fun emailVerificationRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            emailVerificationResultMutable.value = repository.emailVerificationRequest(map)
        }
    }

    fun enachBusinessTypeList() {
        viewModelScope.launch {
            enachBusinessTypeMutable.value = repository.enachBusinessTypeList()
        }
    }

    /**
     * The id goes to the repository as given, with no check for an empty string.
     */
    fun fetchEnachKYCDetails(id: String) {
        viewModelScope.launch {
            fetchEnachKycMutable.value = repository.fetchEnachKYCDetails(id)
        }
    }

    fun gstVerificationRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            gstVerificationResultMutable.value = repository.gstVerificationRequest(map)
        }
    }

    fun panVerificationRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            panVerificationResultMutable.value = repository.panVerificationRequest(map)
        }
    }

    fun sentAadharVerificationOTPRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            sendAadhaarOtpResultMutable.value = repository.sentAadharVerificationOTPRequest(map)
        }
    }

    fun sentEmailVerificationOTPRequest(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            sendEmailOtpResultMutable.value = repository.sentEmailVerificationOTPRequest(map)
        }
    }

    /**
     * This shares uploadEnachKyc with uploadEnachKYCPersonalDetails. An observer cannot tell from
     * the LiveData alone which of the two calls produced the value.
     */
    fun updateEnachKYCPersonalDetails(details: PrimaryDetails?) {
        viewModelScope.launch {
            uploadEnachKycMutable.value = repository.updateEnachKYCPersonalDetails(details)
        }
    }

    fun updateVerificationData(map: HashMap<String, Any>?) {
        viewModelScope.launch {
            updateVerificationKycMutable.value = repository.updateVerificationData(map)
        }
    }

    /**
     * This posts to the same uploadEnachKyc as updateEnachKYCPersonalDetails. When both are in
     * flight, the one that completes last sets the value.
     */
    fun uploadEnachKYCPersonalDetails(details: PrimaryDetails?) {
        viewModelScope.launch {
            uploadEnachKycMutable.value = repository.uploadEnachKYCPersonalDetails(details)
        }
    }
}
