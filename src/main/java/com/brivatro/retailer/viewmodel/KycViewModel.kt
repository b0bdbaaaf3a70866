package com.brivatro.retailer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.repository.KycRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

class KycViewModel(private val repository: KycRepository) : ViewModel() {

    private val _kycStatus = MutableLiveData<Any?>()
    val kycStatus : LiveData<Any?> = _kycStatus

    private val _addKyc = MutableLiveData<Any?>()
    val addKyc : LiveData<Any?> = _addKyc

    /**
     * Only iccid is required; every image and document part is nullable and passed through as
     * given.
     */
    fun uploadKyc(iccid: RequestBody,
                  frontimage: MultipartBody.Part?,
                  backimage: MultipartBody.Part?,
                  userimage: MultipartBody.Part?,
                  certificate: MultipartBody.Part?,
                  otherdoc: MultipartBody.Part?,
                  gst: MultipartBody.Part?){
        viewModelScope.launch {
            // The order must match uploadKYC's parameters, since all six file parts share one type
            // and a swap would still compile.
            repository.uploadKYC(iccid,frontimage,backimage,userimage,certificate,otherdoc,gst)
        }
    }
}
