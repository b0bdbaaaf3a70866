package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.repository.KycRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycViewModel(val repository: KycRepository) : ViewModel() {

    val mutableKycStatus = MutableLiveData<Boolean>()
    val kycStatus : LiveData<Boolean> = mutableKycStatus

    val mutableAddKyc = MutableLiveData<Result<LoginResponse>>()
    val addKyc : LiveData<Result<LoginResponse>> = mutableAddKyc

    /**
     * Only the device id is required; every image part is nullable and passed through as given.
     */
    fun uploadKyc(iccid: RequestBody,
                  frontimage: MultipartBody.Part?,
                  backimage: MultipartBody.Part?,
                  userimage: MultipartBody.Part?,
                  certificate: MultipartBody.Part?,
                  otherdoc: MultipartBody.Part?,
                  gst: MultipartBody.Part?){
        viewModelScope.launch {
            // The order must match uploadKycData's parameters, since all six file parts share one
            // type and a swap would still compile.
            uploadKycData(iccid,frontimage,backimage,userimage,certificate,otherdoc,gst)
        }
    }
}
