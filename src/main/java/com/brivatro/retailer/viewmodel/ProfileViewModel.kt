package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.ProfileRepository
import kotlinx.coroutines.launch
import java.util.HashMap

class ProfileViewModel(private val repository: ProfileRepository) : ViewModel() {

    private val profileViewMutable = MutableLiveData<Any>()
    private val profileView: LiveData<Any> = profileViewMutable

    private val profileResultMutable = MutableLiveData<Any>()
    val profileResult: LiveData<Any> get() = profileResultMutable

    private val enachStatusMutable = MutableLiveData<Any>()
    val enachStatusResult: LiveData<Any> get() = enachStatusMutable

    private val retailerVerificationCodeMutable = MutableLiveData<Any>()
    val retailerVeryficationCodeResult: LiveData<Any> get() = retailerVerificationCodeMutable


    /**
     * The request string goes straight to the repository. The result is posted to profileResult,
     * which new observers receive again when they subscribe.
     */
    fun profileView(request: String) {

        viewModelScope.launch {
            profileResultMutable.value = repository.profileView(request)
        }
    }

    fun retailerEnachStatus(request: String) {

        viewModelScope.launch {
            enachStatusMutable.value = repository.retailerEnachStatus(request)
        }
    }

    /**
     * A null map is forwarded unchanged. The result is set on retailerVeryficationCodeResult,
     * spelled as that public member stands.
     */
    fun retailerVeryficationCode(map: HashMap<String,Any>?) {

        viewModelScope.launch {
            retailerVerificationCodeMutable.value = repository.retailerVeryficationCode(map)
        }
    }
}
