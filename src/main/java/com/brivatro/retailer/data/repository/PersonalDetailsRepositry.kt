package com.brivatro.retailer.data.repository

/**
 * All members are suspend functions, so they can only be called from a coroutine or another
 * suspend function. Map values are typed Any, so they cannot be null.
 */
class PersonalDetailsRepositry
{

    suspend fun updateEnachData(primaryDetails: PrimaryDetails) {

    }

    suspend fun addEnachData(primaryDetails: PrimaryDetails) {

    }

    suspend fun fetchEnachData(id: String) {

    }

    suspend fun adharVerification(map: HashMap<String, Any>) {

    }

    suspend fun emailVerification(map: HashMap<String, Any>) {

    }

    suspend fun verifyGSTINRequest(map: HashMap<String, Any>) {

    }

     suspend fun panVerificationRequest(map: HashMap<String, Any>) {

    }

    suspend fun updateVerificationData(map: HashMap<String, Any>) {

    }

     suspend fun enachBusinessTypeList() {

    }

    suspend fun sendAadhaarOTP(map: HashMap<String, Any>) {

    }

     suspend fun sendEmailOTP(map: HashMap<String, Any>) {

    }
}
