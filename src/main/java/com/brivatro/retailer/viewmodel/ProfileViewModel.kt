package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ProfileRepository
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * The bodies of the three calls are in profileViewBody, retailerEnachStatusBody and
 * retailerVerificationCodeBody; profileView is the loading flag of the profile request.
 */
class ProfileViewModel(internal val repository: ProfileRepository) : ViewModel() {

    internal val profileViewMutable = MutableLiveData<Any>()
    val profileView: LiveData<Any> = profileViewMutable

    internal val profileResultMutable = MutableLiveData<Any>()
    val profileResult: LiveData<Any> get() = profileResultMutable

    internal val enachStatusMutable = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> get() = enachStatusMutable

    internal val retailerVerificationCodeMutable = MutableLiveData<Any>()
    val retailerVeryficationCodeResult: LiveData<Any> get() = retailerVerificationCodeMutable


    /**
     * The request string goes straight to the repository. The result is posted to profileResult,
     * which new observers receive again when they subscribe.
     */
    fun profileView(request: String) {

        viewModelScope.launch {
            profileViewBody(request)
        }
    }

    fun retailerEnachStatus(request: String) {

        viewModelScope.launch {
            retailerEnachStatusBody(request)
        }
    }

    /**
     * The map is forwarded unchanged. The result is set on retailerVeryficationCodeResult,
     * spelled as that public member stands.
     */
    fun retailerVeryficationCode(map: HashMap<String, String>) {

        viewModelScope.launch {
            retailerVerificationCodeBody(map)
        }
    }
}
