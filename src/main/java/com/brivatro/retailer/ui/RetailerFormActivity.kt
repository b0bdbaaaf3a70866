/*
 * Runs a retailer sign-up form. onCreate inflates the layout, binds every required view or throws
 * naming the first one missing, then wires the click handlers and the LiveData observers. The
 * country, state and city fields open pickers in a chain: states are fetched only once
 * selectedCountryCode is non-empty, and cities only once selectedStateCode is. Results from
 * CreateRetailerViewModel come back through observers that fill those fields and codes.
 * submitRetailer gathers the field texts, checks that the two passwords match and passes the
 * values to the view model, whose loading state toggles the progress bar and the submit button.
 */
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
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import app.adapter.CountryAdapter
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.qnextechnologies.retailer.R
import app.ui.RetailerFormBinding
import androidx.viewbinding.ViewBindings

/**
 * Holds the form's view binding and the selected country and state codes, and sends each user
 * action to the view model.
 */
class RetailerFormActivity : BaseActivity() {

    /**
     * Created lazily on first access through RetailerViewModelFactory and scoped to this activity,
     * so it survives configuration changes.
     */
    private val viewModel: CreateRetailerViewModel by viewModels(
        factoryProducer = { RetailerViewModelFactory() }
    )

    /**
     * Assigned only in onCreate once every required view is found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RetailerFormBinding

    /**
     * An empty value means no country is picked yet; fetchStates checks this before asking for
     * states.
     */
    var selectedCountryCode = ""
    /**
     * An empty value means no state is picked yet; fetchCities checks this before asking for
     * cities.
     */
    var selectedStateCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Inflated without a parent, so the same view can become the content view through
        // binding.root.
        val view = layoutInflater.inflate(R.layout.activity_retailer_form, null, false)
        // Every required view is looked up; the first missing one is reported below
        var missingId = R.id.allOfferCouponsTitle
        // The block runs once. Any break@bind jumps to the throw after the loop, and the success
        // path leaves through the return, so the exception is reached only when a lookup fails.
        bind@ do {
            // The title and the app bar are checked for presence but never stored in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, R.id.allOfferCouponsTitle) == null) break@bind
            missingId = R.id.btn_submit
            val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit) ?: break@bind
            missingId = R.id.et_address
            val etAddress = ViewBindings.findChildViewById<EditText>(view, R.id.et_address) ?: break@bind
            missingId = R.id.et_city
            val etCity = ViewBindings.findChildViewById<EditText>(view, R.id.et_city) ?: break@bind
            missingId = R.id.et_company_name
            val etCompanyName = ViewBindings.findChildViewById<EditText>(view, R.id.et_company_name) ?: break@bind
            missingId = R.id.et_confirm_password
            val etConfirmPassword =
                ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_confirm_password) ?: break@bind
            missingId = R.id.et_country_code
            val etCountryCode = ViewBindings.findChildViewById<TextView>(view, R.id.et_country_code) ?: break@bind
            missingId = R.id.et_country
            val etCountry = ViewBindings.findChildViewById<EditText>(view, R.id.et_country) ?: break@bind
            missingId = R.id.et_email
            val etEmail = ViewBindings.findChildViewById<EditText>(view, R.id.et_email) ?: break@bind
            missingId = R.id.et_full_name
            val etFullName = ViewBindings.findChildViewById<EditText>(view, R.id.et_full_name) ?: break@bind
            missingId = R.id.et_gstn_number
            val etGstnNumber = ViewBindings.findChildViewById<EditText>(view, R.id.et_gstn_number) ?: break@bind
            missingId = R.id.etPassword
            val etPassword = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etPassword) ?: break@bind
            missingId = R.id.et_phone_number
            val etPhoneNumber = ViewBindings.findChildViewById<EditText>(view, R.id.et_phone_number) ?: break@bind
            missingId = R.id.et_state
            val etState = ViewBindings.findChildViewById<EditText>(view, R.id.et_state) ?: break@bind
            // The layout's top view must be a ConstraintLayout. Otherwise this cast throws
            // ClassCastException, which the missing-view report does not cover.
            val root = view as ConstraintLayout
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar) ?: break@bind
            missingId = R.id.recentActivationAppBar
            if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.recentActivationAppBar) == null) break@bind
            missingId = R.id.recentActivationBackArrow
            val backArrow =
                ViewBindings.findChildViewById<ImageView>(view, R.id.recentActivationBackArrow) ?: break@bind

            binding = RetailerFormBinding(
                root,
                btnSubmit,
                etAddress,
                etCity,
                etCompanyName,
                etConfirmPassword,
                etCountry,
                etCountryCode,
                etEmail,
                etFullName,
                etGstnNumber,
                etPassword,
                etPhoneNumber,
                etState,
                progressBar,
                backArrow
            )
            // The binding must exist before setContentView, and the listeners below use it.
            setContentView(binding.root)

            binding.backArrow.setOnClickListener { finish() }
            binding.btnSubmit.setOnClickListener { submitRetailer() }
            binding.etCountry.setOnClickListener { fetchCountryCode() }
            binding.etState.setOnClickListener { fetchStates() }
            binding.etCity.setOnClickListener { fetchCities() }

            // Runs after binding is assigned, because every observer callback reads binding.
            setObservers()
            return
        } while (false)
        // getResourceName gives the full package:type/name form of the id that failed, for example
        // the et_city entry when that lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun setObservers() {

        // Example: true shows the progress bar and disables submit; false hides the bar and
        // enables submit again.
        viewModel.loading.observe(this) { loading -> setLoading(loading) }

        // Picking a country stores its code and clears state and city; picking a state stores its
        // code and clears the city (CountrySelectCallback kinds 1 and 2).
        viewModel.getCountryCodeResult.observe(this, ObserverCallbackAdapter(RetailerFormObserver(this, 3)))
        viewModel.getStateCodeResult.observe(this, ObserverCallbackAdapter(RetailerFormObserver(this, 4)))

        // City results are handled inline. When getContentIfNotHandled yields null, the whole ?.
        // chain is skipped and no dialog opens.
        viewModel.getCityCodeResult.observe(this) { event ->
            event.getContentIfNotHandled()?.onSuccess { model ->
                if (!model.status) {
                    // A response whose status is false shows a toast and opens no dialog.
                    Toast.makeText(this, getString(R.string.unable_to_fetch_data_), Toast.LENGTH_SHORT).show()
                    return@onSuccess
                }
                // The dialog is created before the adapter so that the adapter's click lambda can
                // dismiss it after filling etCity.
                val dialog = AlertDialog.Builder(this).create()
                // orEmpty turns null data into an empty list, and ArrayList makes a fresh list for
                // the adapter.
                val adapter = CountryAdapter(ArrayList(model.data.orEmpty())) { city ->
                    binding.etCity.setText(city.name.toString())
                    dialog.dismiss()
                }
                val dialogView = layoutInflater.inflate(R.layout.dialog_country_list, null)
                // Typing in the dialog's search box goes to a watcher bound to this adapter.
                dialogView.findViewById<EditText>(R.id.et_search).addTextChangedListener(InputTextWatcher(adapter, 5))
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = adapter
                dialog.setView(dialogView)
                dialog.show()
            }?.onFailure {
                Toast.makeText(this, it.localizedMessage ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }

        // Loading disables submit; success shows the server message in a dialog whose OK clears
        // the form and closes it; a failed check or request toasts its message.
        viewModel.createRetailerState.observe(this, ObserverCallbackAdapter(RetailerFormObserver(this, 1)))
    }

    /**
     * The two branches are exact opposites, so the bar and the button never both show as active.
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

    /**
     * Example: with selectedCountryCode equal to "", a toast appears and no request is sent.
     */
    private fun fetchStates() {
        if (selectedCountryCode.isNotEmpty()) {
            viewModel.getStateCode(selectedCountryCode)
        } else {
            Toast.makeText(
                this,
                getString(R.string.please_select_country_first),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same gate one level down: cities are requested only after a state code has been stored.
     */
    private fun fetchCities() {
        if (selectedStateCode.isNotEmpty()) {
            viewModel.getCityCode(selectedStateCode)
        } else {
            Toast.makeText(
                this,
                getString(R.string.please_select_state_first),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The password fields are read as raw text, while the other fields go through
     * ResultBinder.textOf.
     */
    private fun submitRetailer() {
        val fullName = ResultBinder.textOf(binding.etFullName)
        val shopName = ResultBinder.textOf(binding.etCompanyName)
        val email = ResultBinder.textOf(binding.etEmail)
        val gstNumber = ResultBinder.textOf(binding.etGstnNumber)
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        val phoneNumber = ResultBinder.textOf(binding.etPhoneNumber)
        val country = ResultBinder.textOf(binding.etCountry)
        val state = ResultBinder.textOf(binding.etState)
        val city = ResultBinder.textOf(binding.etCity)
        val address = ResultBinder.textOf(binding.etAddress)

        // The comparison is exact, so "abc" and "abc " count as a mismatch and nothing is sent.
        if (password != confirmPassword) {
            Toast.makeText(
                this,
                getString(R.string.passwords_do_not_match),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Arguments are positional and must follow the order of createRetailer's parameters.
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
