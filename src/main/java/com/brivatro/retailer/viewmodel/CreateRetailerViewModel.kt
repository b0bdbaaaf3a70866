/*
 * Backs a retailer sign-up screen. It fetches country, state and city lookup lists from
 * RetailerRepository, then validates the form and submits a create-retailer request. Each call
 * runs in viewModelScope and posts its outcome to a LiveData that the screen observes. The three
 * lookups also toggle one shared loading flag. The ids given to getStateCode and getCityCode go
 * straight to the repository.
 */
package com.brivatro.retailer.viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddRetailerRequest
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.CreatedRetailerResponse
import com.brivatro.retailer.data.repository.RetailerRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class CreateRetailerViewModel(
    private val repository: RetailerRepository
) : ViewModel() {

    // Sealed class for create retailer results
    sealed class CreateRetailerResult {
        data class Success(val response: CreatedRetailerResponse) : CreateRetailerResult()
        /**
         * Carries either a validation message from createRetailer or the failing exception's
         * message, with a fixed fallback text when that message is null.
         */
        data class Error(val message: String) : CreateRetailerResult()
    }

    /**
     * Holds only the latest create outcome, so each new submit replaces whatever the screen last
     * saw, including an earlier validation error.
     */
    private val _createRetailerState = MutableLiveData<CreateRetailerResult>()
    val createRetailerState: LiveData<CreateRetailerResult> = _createRetailerState

    // Loading state
    private val _loading = MutableLiveData<Boolean>()
    /**
     * Set only by the three lookup calls; createRetailer never touches it.
     */
    val loading: LiveData<Boolean> = _loading

    // Country/state/city lookup results
    private val _countryCodeResult = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val getCountryCodeResult: LiveData<Event<Result<CountryCodeResponseModel>>> = _countryCodeResult

    private val _stateCodeResult = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val getStateCodeResult: LiveData<Event<Result<CountryCodeResponseModel>>> = _stateCodeResult

    private val _cityCodeResult = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val getCityCodeResult: LiveData<Event<Result<CountryCodeResponseModel>>> = _cityCodeResult

    fun getCountryCode() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the value can be assigned directly
            // instead of through postValue.
            _loading.value = true
            val result = repository.getCountryCode()
            // The Result is posted whether it succeeded or failed, so the observer must check
            // which.
            _countryCodeResult.value = Event(result)
            _loading.value = false
        }
    }

    fun getStateCode(country_id: String) {
        viewModelScope.launch {
            _loading.value = true
            // country_id is passed through unchecked, so a blank id still reaches the repository.
            val result = repository.getStateCode(country_id)
            _stateCodeResult.value = Event(result)
            _loading.value = false
        }
    }

    fun getCityCode(state_id: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getCityCode(state_id)
            _cityCodeResult.value = Event(result)
            _loading.value = false
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, posting its Error without
     * any network call. For example, a blank full name plus a malformed email yields only "Full
     * name is required". gstnNumber is never checked, so it may be empty.
     */
    fun createRetailer(
        fullName: String,
        userName: String,
        userEmail: String,
        phoneNumber: String,
        password: String,
        companyName: String,
        gstnNumber: String,
        country: String,
        state: String,
        city: String,
        address: String
    ) {
        // Validate inputs
        if (fullName.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Full name is required")
            return
        }

        if (userName.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Username is required")
            return
        }

        if (userEmail.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Email is required")
            return
        }

        // The blank check above runs first, so an empty email is reported as missing rather than
        // malformed.
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            _createRetailerState.value = CreateRetailerResult.Error("Invalid email format")
            return
        }

        if (phoneNumber.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Phone number is required")
            return
        }

        // Counts characters only, so "12345 6789" (ten characters including the space) passes,
        // while a nine-digit number fails.
        if (phoneNumber.length < 10) {
            _createRetailerState.value = CreateRetailerResult.Error("Invalid phone number")
            return
        }

        if (password.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Password is required")
            return
        }

        // A password of only spaces is already rejected as blank, so this test sees non-blank
        // input: "abc12" (5) fails and "abc123" (6) passes.
        if (password.length < 6) {
            _createRetailerState.value = CreateRetailerResult.Error("Password must be at least 6 characters")
            return
        }

        if (companyName.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Company name is required")
            return
        }

        if (country.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Country is required")
            return
        }

        if (state.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("State is required")
            return
        }

        if (city.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("City is required")
            return
        }

        if (address.isBlank()) {
            _createRetailerState.value = CreateRetailerResult.Error("Address is required")
            return
        }

        // Start creation
        _createRetailerState.value = CreateRetailerViewModelDefault

        viewModelScope.launch {
            // Fields are passed by position, with a fixed "91" after the phone number, so their
            // order must match the AddRetailerRequest constructor.
            val request = AddRetailerRequest(
                fullName,
                userName,
                userEmail,
                phoneNumber,
                "91",
                password,
                companyName,
                gstnNumber,
                country,
                state,
                city,
                address
            )

            val result = repository.createRetailer(request)

            // A Result is either success or failure, so exactly one branch runs, and getOrThrow
            // cannot throw here because isSuccess was checked.
            when {
                result.isSuccess -> {
                    _createRetailerState.value = CreateRetailerResult.Success(result.getOrThrow())
                }

                result.isFailure -> {
                    val error = result.exceptionOrNull()
                    _createRetailerState.value = CreateRetailerResult.Error(
                        error?.message ?: "Unknown error occurred"
                    )
                }
            }
        }
    }
}
