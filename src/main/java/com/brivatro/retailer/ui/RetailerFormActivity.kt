package com.brivatro.retailer.ui

import android.os.Bundle
import android.sun.security.pkcs.ResultBinder
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import base.ActivityHolder
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.qnextechnologies.retailer.R
import app.ui.RetailerFormBinding
import util.ViewFinder

class RetailerFormActivity : ActivityHolder() {

    private val viewModel: CreateRetailerViewModel by viewModels(
        factoryProducer = { RetailerViewModelFactory() }
    )

    private lateinit var binding: RetailerFormBinding

    /**
     * These stay empty until a selection is made in the picker dialogs.
     */
    private var selectedCountryCode = ""
    private var selectedStateCode = ""

    init {
        androidx.lifecycle.i0_2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val view = layoutInflater.inflate(R.layout.activity_retailer_form, null, false)
        // Every required view is looked up; the first missing one is reported below
        var missingId = R.id.allOfferCouponsTitle
        // Each lookup sets missingId before it runs, and a null result breaks out of this
        // do-while(false) to the throw below, so the message names the first missing view. Only a
        // complete set reaches the return.
        bind@ do {
            // The title and the app bar are only checked for presence and are not kept in the
            // binding.
            if (ViewFinder.findChildViewById<TextView>(view, R.id.allOfferCouponsTitle) == null) break@bind
            missingId = R.id.btn_submit
            val btnSubmit = ViewFinder.findChildViewById<Button>(view, R.id.btn_submit) ?: break@bind
            missingId = R.id.et_address
            val etAddress = ViewFinder.findChildViewById<EditText>(view, R.id.et_address) ?: break@bind
            missingId = R.id.et_city
            val etCity = ViewFinder.findChildViewById<EditText>(view, R.id.et_city) ?: break@bind
            missingId = R.id.et_company_name
            val etCompanyName = ViewFinder.findChildViewById<EditText>(view, R.id.et_company_name) ?: break@bind
            missingId = R.id.et_confirm_password
            val etConfirmPassword =
                ViewFinder.findChildViewById<TextInputEditText>(view, R.id.et_confirm_password) ?: break@bind
            missingId = R.id.et_country
            val etCountry = ViewFinder.findChildViewById<EditText>(view, R.id.et_country) ?: break@bind
            missingId = R.id.et_email
            val etEmail = ViewFinder.findChildViewById<EditText>(view, R.id.et_email) ?: break@bind
            missingId = R.id.et_full_name
            val etFullName = ViewFinder.findChildViewById<EditText>(view, R.id.et_full_name) ?: break@bind
            missingId = R.id.et_gstn_number
            val etGstnNumber = ViewFinder.findChildViewById<EditText>(view, R.id.et_gstn_number) ?: break@bind
            missingId = R.id.etPassword
            val etPassword = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.etPassword) ?: break@bind
            missingId = R.id.et_phone_number
            val etPhoneNumber = ViewFinder.findChildViewById<EditText>(view, R.id.et_phone_number) ?: break@bind
            missingId = R.id.et_state
            val etState = ViewFinder.findChildViewById<EditText>(view, R.id.et_state) ?: break@bind
            // The inflated root must be a ConstraintLayout. Any other root type fails here with a
            // cast error rather than the missing-view message.
            val root = view as ConstraintLayout
            missingId = R.id.progress_bar
            val progressBar = ViewFinder.findChildViewById<ProgressBar>(view, R.id.progress_bar) ?: break@bind
            missingId = R.id.recentActivationAppBar
            if (ViewFinder.findChildViewById<AppBarLayout>(view, R.id.recentActivationAppBar) == null) break@bind
            missingId = R.id.recentActivationBackArrow
            val backArrow =
                ViewFinder.findChildViewById<ImageView>(view, R.id.recentActivationBackArrow) ?: break@bind

            binding = RetailerFormBinding(
                root,
                btnSubmit,
                etAddress,
                etCity,
                etCompanyName,
                etConfirmPassword,
                etCountry,
                etEmail,
                etFullName,
                etGstnNumber,
                etPassword,
                etPhoneNumber,
                etState,
                progressBar,
                backArrow
            )
            // The content view is set only after every required view was found, so a partial
            // layout is never shown.
            setContentView(binding.root)

            binding.backArrow.setOnClickListener { finish() }
            binding.btnSubmit.setOnClickListener { submitRetailer() }
            binding.etCountry.setOnClickListener { fetchCountryCode() }
            binding.etState.setOnClickListener { fetchStates() }
            binding.etCity.setOnClickListener { fetchCities() }

            setObservers()
            return
        } while (false)
        // This is reached only through a break, with missingId holding the view that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun setObservers() {

        viewModel.loading.observe(this) { loading -> setLoading(loading) }

        // Picking a country stores its code, and the second callback then requests states for that
        // same code. This chains the state picker without a tap on the state field.
        viewModel.getCountryCodeResult.observe(this) { result ->
            findAlertDialog().showFetchSuccessDialog(
                getString(R.string.select_country),
                currentContext(),
                result,
                binding.etCountry,
                { code -> selectedCountryCode = code },
                { viewModel.getStateCode(countryCode = selectedCountryCode) }
            )
        }

        // Picking a state likewise stores its code and then requests cities for it.
        viewModel.getStateCodeResult.observe(this) { result ->
            findAlertDialog().showFetchSuccessDialog(
                getString(R.string.select_state),
                currentContext(),
                result,
                binding.etState,
                { code -> selectedStateCode = code },
                { viewModel.getCityCode(stateCode = selectedStateCode) }
            )
        }

        // No code is kept for the city, so only the field text carries the choice.
        viewModel.getCityCodeResult.observe(this) { cityList ->
            findAlertDialog().showFetchSuccessDialog(
                getString(R.string.select_city),
                currentContext(),
                cityList,
                binding.etCity
            )
        }

        // Every emission shows the returned message and then leaves for the main screen.
        viewModel.createRetailerState.observe(this) { success ->
            viewToast().showShortBackgroundSuccessToast(binding.root, success.message)

            navigateTo { startMainActivity(this) }
        }
    }

    /**
     * Submit stays disabled while a request is loading, so repeated taps cannot start another one.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = false
            return
        }
        binding.progressBar.visibility = View.GONE
        binding.btnSubmit.isEnabled = true
    }

    private fun fetchCountryCode() {
        viewModel.getCountryCode()
    }

    private fun fetchStates() {
        // This gate checks the field text, not selectedCountryCode. Any text in the field lets
        // states be requested with whatever code is stored.
        if (binding.etCountry.text.isNotEmpty()) {
            viewModel.getStateCode(selectedCountryCode)
        } else {
            Toast.makeText(
                this,
                getString(R.string.please_select_country_first),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun fetchCities() {
        // The same rule applies here, using the state field text and selectedStateCode.
        if (binding.etState.text.isNotEmpty()) {
            viewModel.getCityCode(selectedStateCode)
        } else {
            Toast.makeText(
                this,
                getString(R.string.please_select_state_first),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun submitRetailer() {
        val fullName = ResultBinder.textOf(binding.etFullName)
        val shopName = ResultBinder.textOf(binding.etCompanyName)
        val email = ResultBinder.textOf(binding.etEmail)
        val gstNumber = ResultBinder.textOf(binding.etGstnNumber)
        // Both passwords are read with toString, not textOf, and compared exactly as read.
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        val phoneNumber = ResultBinder.textOf(binding.etPhoneNumber)
        val country = ResultBinder.textOf(binding.etCountry)
        val state = ResultBinder.textOf(binding.etState)
        val city = ResultBinder.textOf(binding.etCity)
        val address = ResultBinder.textOf(binding.etAddress)

        // On a mismatch, nothing is sent to the view model.
        if (password != confirmPassword) {
            Toast.makeText(
                this,
                getString(R.string.passwords_do_not_match),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        viewModel.createRetailer(
            fullName,
            phoneNumber,
            email,
            phoneNumber,
            password,
            shopName,
            gstNumber.ifEmpty { "" },
            country,
            state,
            city,
            address
        )
    }
}
