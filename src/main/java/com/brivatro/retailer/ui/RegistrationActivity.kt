/*
 * Collects device registration details in one shared form. The "type" intent extra ("5", "6" or
 * "9") decides which fields are shown or hidden. onCreate sets up visibility and click listeners
 * and, when online, requests settings, then observes five RegisterDeviceViewModel LiveData streams
 * through RegistrationResultHandler instances numbered 0 to 4. The companion's static helpers take
 * the activity as an argument and use its binding, deviceType and private view model.
 * submitRegistration validates the fields for one type and calls the matching add method, stopping
 * at the first failing field with an error shown on it.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.sun.security.pkcs.ResultBinder
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel
import com.qnextechnologies.retailer.R
import app.ui.RegisterDeviceBinding

class RegistrationActivity : BaseActivity() {

    var setting: Setting?=null
    lateinit var binding: RegisterDeviceBinding
    /**
     * Set by submitRegistration for types "9" and "6". For type "5" it is only read, as the picked
     * key, and must hold "8" or "10" for the submit to go through.
     */
    public var deviceType: String? = null

    companion object {

        const val NOT_SET: Int = 0

        @JvmStatic
        fun fetchCountryCodeIfConnected(activity: RegistrationActivity) {
            // The companion can call the private viewModel because a companion object may access
            // private members of its class. No request is made without an active or connecting
            // network.
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                activity.viewModel.getCountryCode()
                return
            }
            Toast.makeText(activity, activity.getString(R.string.internet_not_available), Toast.LENGTH_SHORT)
                .show()
        }

        // Validates the form fields of the given registration type and submits them
        @JvmStatic
        fun submitRegistration(activity: RegistrationActivity, type: String?) {
            // A null type, or any value other than "9", "6" and "5", matches no branch, so nothing
            // is validated or submitted.
            when (type) {
                "9" -> {
                    activity.binding.keyTypeInput.text.toString().trim()
                    // deviceType is set before any check runs, so it keeps "9" even when
                    // validation fails below.
                    activity.deviceType = "9"
                    val name = ResultBinder.textOf(activity.binding.nameInput)
                    val phone = ResultBinder.textOf(activity.binding.phoneInput)
                    val email = ResultBinder.textOf(activity.binding.emailInput)
                    val imei1 = ResultBinder.textOf(activity.binding.imei1Input)
                    val totalKey = ResultBinder.textOf(activity.binding.keyNumberInput)
                    // The country code is taken as the label shows it, with no check. Only types
                    // "9" and "5" send it.
                    val countryCode = activity.binding.countryCodeText.text.toString()
                    // For type "9" the checks run in this order: name, email, phone, device name
                    // (imei1Input), key count. Only the first failing field gets an error.
                    if (name.length == 0) {
                        activity.binding.nameInput.error = activity.getString(R.string.enter_name)
                        return
                    }
                    if (email.length == 0) {
                        activity.binding.emailInput.error = activity.getString(R.string.enter_email)
                        return
                    }
                    // Only the length is checked here, not the content. Any 10 or more characters
                    // pass, the same as for the device name (the IMEI 1 field).
                    if (phone.length < 10) {
                        activity.binding.phoneInput.error =
                            activity.getString(R.string.enter_valid_10_digit_or_more_phone)
                        return
                    }
                    if (imei1.length < 10) {
                        activity.binding.imei1Input.error =
                            activity.getString(R.string.imei_1_must_be_10_plus_digits)
                        return
                    }
                    // The key count is only checked for emptiness, as for type "5".
                    if (totalKey.length == 0) {
                        activity.binding.keyNumberInput.error =
                            activity.getString(R.string.enter_number_of_device)
                        return
                    }
                    // The argument order differs from the read order: device name (imei1), key
                    // count, phone, email, name, type, country code.
                    activity.viewModel.addAntiTheftDevice(imei1, totalKey, phone, email, name, activity.deviceType, countryCode)
                }
                "6" -> {
                    activity.binding.keyTypeInput.text.toString().trim()
                    // Type "6" is sent with deviceType "7", not "6". In onCreate the key type
                    // field is fixed to the diagnostic label for this type.
                    activity.deviceType = "7"
                    val name = ResultBinder.textOf(activity.binding.nameInput)
                    val phone = ResultBinder.textOf(activity.binding.phoneInput)
                    val email = ResultBinder.textOf(activity.binding.emailInput)
                    val imei1 = ResultBinder.textOf(activity.binding.imei1Input)
                    val imei2 = ResultBinder.textOf(activity.binding.imei2Input)
                    if (name.length == 0) {
                        activity.binding.nameInput.error = activity.getString(R.string.enter_name)
                        return
                    }
                    if (email.length == 0) {
                        activity.binding.emailInput.error = activity.getString(R.string.enter_email)
                        return
                    }
                    if (phone.length < 10) {
                        activity.binding.phoneInput.error =
                            activity.getString(R.string.enter_valid_10_digit_or_more_phone)
                        return
                    }
                    if (imei1.length < 10) {
                        activity.binding.imei1Input.error =
                            activity.getString(R.string.imei_1_must_be_10_plus_digits)
                        return
                    }
                    // Both IMEI fields need 10 or more characters. For example, a 9-character
                    // imei2 stops the submit with the IMEI 2 error even when every other field is
                    // valid.
                    if (imei2.length < 10) {
                        activity.binding.imei2Input.error =
                            activity.getString(R.string.imei_2_must_be_10_plus_digits)
                        return
                    }
                    // No key count or country code is sent for this type.
                    activity.viewModel.addDiagnosticDevice(imei1, imei2, phone, email, name, activity.deviceType)
                }
                "5" -> {
                    val keyType = activity.deviceType
                    // deviceType is the key picked in the key list (SelectionCallback): "8" the
                    // parental key, "10" the pro one. No key picked gives an empty endpoint, which
                    // stops the submit below.
                    val endpoint = if (keyType == "8") "api/registerparentalog"
                    else if (keyType == "10") "api/registerparentalprolog" else ""
                    activity.binding.keyTypeInput.text.toString().trim()
                    val name = ResultBinder.textOf(activity.binding.nameInput)
                    val phone = ResultBinder.textOf(activity.binding.phoneInput)
                    val deviceCountCheck = ResultBinder.textOf(activity.binding.keyNumberInput)
                    val deviceCount = ResultBinder.textOf(activity.binding.keyNumberInput)
                    val countryCode = activity.binding.countryCodeText.text.toString()
                    // Type "5" has no email check. The checks run name, phone, key count, and then
                    // the key type, so a missing key is reported only after the other fields pass.
                    if (name.length == 0) {
                        activity.binding.nameInput.error = activity.getString(R.string.enter_name)
                        return
                    }
                    if (phone.length < 10) {
                        activity.binding.phoneInput.error =
                            activity.getString(R.string.enter_valid_10_digit_or_more_phone)
                        return
                    }
                    if (deviceCountCheck.length == 0) {
                        activity.binding.keyNumberInput.error =
                            activity.getString(R.string.enter_number_of_device)
                        return
                    }
                    // For example, deviceType "10" gives api/registerparentalprolog and passes.
                    // deviceType null gives "", and the key type field shows select_key_first.
                    if (endpoint.isEmpty()) {
                        activity.binding.keyTypeInput.error = activity.getString(R.string.select_key_first)
                        return
                    }
                    // The endpoint path goes to the view model together with the raw keyType
                    // string ("8" or "10").
                    activity.viewModel.addParentalDevice(endpoint, phone, name, keyType, deviceCount, countryCode)
                }
            }
        }

    }
    private val viewModel: RegisterDeviceViewModel by viewModels { RetailerViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterDeviceBinding.inflate(layoutInflater, null)
        // Edge-to-edge lets the content draw behind the system bars, which is why the insets
        // listener below pads the bottom.
        enableEdgeToEdge()
        setContentView(binding.root)


        // Only the bottom system-bar inset is applied, as padding on contentLayout. Returning
        // CONSUMED stops the insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // A missing extra gives null, which matches none of the three setups below. The form then
        // stays as inflated, with only the consent section hidden.
        val type = intent.getStringExtra("type")
        binding.userConsentLayout.visibility = View.GONE
        // keyTypeInput stays enabled for type "5", so its click listener can still pick a key.
        // Types "6" and "9" fix its text and disable it, and a disabled view does not fire click
        // listeners.
        if (type == "5") {
            binding.serialNumberLabel.visibility = View.GONE
            binding.serialNumberInput.visibility = View.GONE
            binding.guarantorNameLabel.visibility = View.GONE
            binding.guarantorNameInput.visibility = View.GONE
            binding.guarantorNumberLabel.visibility = View.GONE
            binding.guarantorNumberInput.visibility = View.GONE
            binding.profileImageLayout.visibility = View.GONE
            binding.imei1TitleText.visibility = View.GONE
            binding.imei2TitleText.visibility = View.GONE
            binding.imei1Layout.visibility = View.GONE
            binding.imei2Layout.visibility = View.GONE
            binding.numberKeyTitleText.visibility = View.VISIBLE
            binding.keyNumberInput.visibility = View.VISIBLE
            binding.imei2Layout.visibility = View.GONE
            binding.signatureUploadLayout.visibility = View.GONE
            binding.uploadSignatureTitleText.visibility = View.GONE
            binding.emiConsentLayout.visibility = View.GONE
            binding.addDeviceButton.text = this.getString(R.string.submit)
        }
        if (type == "6") {
            binding.guarantorNameLabel.visibility = View.GONE
            binding.guarantorNameInput.visibility = View.GONE
            binding.guarantorNumberLabel.visibility = View.GONE
            binding.guarantorNumberInput.visibility = View.GONE
            binding.profileImageLayout.visibility = View.GONE
            binding.signatureUploadLayout.visibility = View.GONE
            binding.emiConsentLayout.visibility = View.GONE
            binding.emailInput.visibility = View.VISIBLE
            binding.emailTitleText.visibility = View.VISIBLE
            binding.uploadSignatureTitleText.visibility = View.GONE
            binding.keyTypeInput.setText(this.getString(R.string.diagnostic_device))
            binding.keyTypeInput.isEnabled = false
            binding.addDeviceButton.text = this.getString(R.string.submit)
        }
        // Type "9" keeps the serial and guarantor views hidden but shows email and the key count.
        if (type == "9") {
            binding.guarantorNameLabel.visibility = View.GONE
            binding.guarantorNameInput.visibility = View.GONE
            binding.guarantorNumberLabel.visibility = View.GONE
            binding.guarantorNumberInput.visibility = View.GONE
            binding.profileImageLayout.visibility = View.GONE
            binding.serialNumberLabel.visibility = View.GONE
            binding.serialNumberInput.visibility = View.GONE
            binding.emailTitleText.visibility = View.VISIBLE
            binding.emailInput.visibility = View.VISIBLE
            binding.imei1TitleText.text = this.getString(R.string.device_name)
            binding.imei1Input.hint =  this.getString(R.string.enter_device_name)
            // For type "9" the IMEI 1 field holds a device name instead: plain text input, a new
            // title and hint, and no scan icon.
            binding.imei1Input.setInputType(InputType.TYPE_CLASS_TEXT)
            binding.scanImei1Icon.visibility = View.GONE
            binding.imei2TitleText.visibility = View.GONE
            binding.imei2Layout.visibility = View.GONE
            binding.numberKeyTitleText.visibility = View.VISIBLE
            binding.keyNumberInput.visibility = View.VISIBLE
            binding.imei2Layout.visibility = View.GONE
            binding.signatureUploadLayout.visibility = View.GONE
            binding.uploadSignatureTitleText.visibility = View.GONE
            binding.emiConsentLayout.visibility = View.GONE
            // This label is a literal string, unlike the diagnostic label, which comes from
            // resources.
            binding.keyTypeInput.setText("Anti Theft")
            binding.keyTypeInput.isEnabled = false
            binding.addDeviceButton.text = this.getString(R.string.submit)
        }
        binding.countryCodeText.setOnClickListener(ClickListener2(this, 7))
        // The button and the key type field get RootOptionClickListener instances whose two
        // arguments come in opposite orders, so they go through different constructors.
        binding.addDeviceButton.setOnClickListener (RootOptionClickListener(type, this))


        binding.keyTypeInput.setOnClickListener (RootOptionClickListener(this, type))

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        // Settings are requested only when a network is active or connecting. The observers below
        // are registered either way.
        if (isConnected) {
            viewModel.viewSetting()
        }
        // Each stream gets its own RegistrationResultHandler with a different integer: 1 for
        // loadingStatus, 2 for country codes, 3 for settings, 4 for add device and 0 for parental
        // device. LiveDataFunctionObserver is the Observer passed to observe.
        viewModel.loadingStatus.observe(this, LiveDataFunctionObserver(RegistrationResultHandler(this,1)))

        viewModel.getCountryCodeResult.observe(this, LiveDataFunctionObserver(RegistrationResultHandler(this,2)))
        viewModel.settingResult.observe(
            this, LiveDataFunctionObserver(
                RegistrationResultHandler(this,3)
            )
        )
        viewModel.addDeviceResult.observe(
            this, LiveDataFunctionObserver(
                RegistrationResultHandler(this,4)
            )
        )
        viewModel.addParentalDeviceResult.observe(
            this, LiveDataFunctionObserver(
                RegistrationResultHandler(this,0)
            )
        )
    }

}
