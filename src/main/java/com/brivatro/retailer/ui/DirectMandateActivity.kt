/*
 * Runs a screen where a retailer enters a customer's details and collection terms, then creates a
 * direct e-NACH mandate through DirectMandateViewModel. onCreate inflates the layout, builds
 * DirectMandateBinding by hand from looked-up views, and wires the click and check listeners. It
 * also asks the view model for the retailer's e-NACH status when a network is active. View-model
 * results come back through LiveData observers: the status result either sets enachCharges or
 * shows an alert whose OK closes the screen. createMandate and updateSummary read the activity's
 * fields as they stand when called, so those fields must be set before either runs.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.sun.security.pkcs.string
import android.text.InputType
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.DirectMandateViewModel
import com.google.android.material.textfield.TextInputEditText
import com.qnextechnologies.retailer.R
import app.ui.DirectMandateBinding
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil

class DirectMandateActivity : BaseThemeActivity() {

    /**
     * The view model comes from RetailerViewModelFactory and survives configuration changes, so
     * its LiveData results outlast a recreated activity.
     */
    private val directMandateModel: DirectMandateViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * Assigned in onCreate before any listener or observer is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DirectMandateBinding
    /**
     * Shown as the total only for a one-time collection without deducted charges; updateSummary
     * never assigns it.
     */
    var totalAmount: Double = 0.0
    /**
     * Sent as text in the mandate request and starts at 0 until an instalment option is picked.
     */
    var installmentCount: Int = 0
    var amountPerInstallment: Double = 0.0
    /**
     * Mandate charge from the e-NACH status result, parsed as a number; it stays 0.0 when the
     * status is never fetched or the charge is missing or not numeric.
     */
    var enachCharges: Double = 0.0
    /**
     * Registered in onCreate, before the activity is started, because registerForActivityResult
     * must be called during creation.
     */
    lateinit var statusResultLauncher: ActivityResultLauncher<Intent>
    // The picked instalment option: its amount and mandate fee per instalment
    var baseAmount: Double = 0.0
    var installmentFee: Double = 0.0

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Both start empty and go into the mandate request exactly as they are at submission time.
     */
    var paymentMode: String = ""
    var collectionFrequency: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so that the root view can be cast to ScrollView for the binding.
        val view = layoutInflater.inflate(R.layout.activity_direct_mandate, null, false)

        // Looks up a view the layout must contain, failing with its resource name otherwise
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnCreateMandate = findRequired<Button>(R.id.btnCreateMandate)
        val btnNext = findRequired<Button>(R.id.btn_next)
        val btnShareLink = findRequired<Button>(R.id.btnShareLink)
        val checkBox = findRequired<CheckBox>(R.id.cbDeductCharges)
        val amount = findRequired<TextInputEditText>(R.id.etAmount)
        val billNumber = findRequired<TextInputEditText>(R.id.etBillDetails)
        val chooseDateFirst = findRequired<EditText>(R.id.etCollectionDateInstallment)
        val chooseDateOther = findRequired<EditText>(R.id.etCollectionDateOneTime)
        val downPayment = findRequired<TextInputEditText>(R.id.etDownPayment)
        val email = findRequired<TextInputEditText>(R.id.etEmail)
        val frequency = findRequired<EditText>(R.id.etFrequency)
        val installments = findRequired<EditText>(R.id.etInstallments)
        val interestRate = findRequired<TextInputEditText>(R.id.etInterestRate)
        val mobile = findRequired<TextInputEditText>(R.id.etMobile)
        val name = findRequired<TextInputEditText>(R.id.etName)
        val charges = findRequired<TextInputEditText>(R.id.etOtherCharges)
        val procFee = findRequired<TextInputEditText>(R.id.etProcessingFee)
        val purpose = findRequired<TextInputEditText>(R.id.etPurpose)
        val installmentsSection = findRequired<LinearLayout>(R.id.installmentSection)
        val provideArrow = findRequired<ImageView>(R.id.iv_arrow_anim)
        val toolbar2 = findRequired<RelativeLayout>(R.id.iv_back)
        val editSummary = findRequired<ImageView>(R.id.ivEditSummary)
        val mandateForm = findRequired<LinearLayout>(R.id.mandateForm)
        val oneTimeDateSection = findRequired<LinearLayout>(R.id.oneTimeDateSection)
        val paymentMethodGroup = findRequired<RadioGroup>(R.id.paymentMethodGroup)
        val paymentOptions = findRequired<LinearLayout>(R.id.paymentOptions)
        val installmentMethod = findRequired<RadioButton>(R.id.rbInstallment)
        val nachMethod = findRequired<RadioButton>(R.id.rbNach)
        val oneTimeMethod = findRequired<RadioButton>(R.id.rbOneTime)
        val rgPaymentMode = findRequired<RadioGroup>(R.id.rgPaymentMode)
        val installmentContainer = findRequired<LinearLayout>(R.id.summaryBreakdown)
        val installmentDetail = findRequired<LinearLayout>(R.id.summaryCard)
        val otherInstallmentContainer = findRequired<LinearLayout>(R.id.summaryCard1)
        // Looked up only so that a layout lacking these views fails at once with its resource
        // name.
        findRequired<RelativeLayout>(R.id.toolbar)
        findRequired<TextView>(R.id.tvChargeInfo)
        val collectionDateTv = findRequired<TextView>(R.id.tvCollectionDate)
        val createMandateTv = findRequired<TextView>(R.id.tv_create_mandate_title)
        val installmentsDetailTv = findRequired<TextView>(R.id.tvInstallmentDetail)
        val tvMerchantCharge = findRequired<TextView>(R.id.tvMerchantCharge)
        val tvSummaryAmount = findRequired<TextView>(R.id.tvSummaryAmount)
        val tvSummaryDetails = findRequired<TextView>(R.id.tvSummaryDetails)
        val totalCollectionDetailTv = findRequired<TextView>(R.id.tvTotalCollection)
        val userCollectionDetailTv = findRequired<TextView>(R.id.tvUserCollection)

        // The binding takes the views in this exact order and needs the root to be a ScrollView;
        // any other root throws ClassCastException here.
        binding = DirectMandateBinding(
            view as ScrollView,
            btnCreateMandate, btnNext, btnShareLink, checkBox, amount, billNumber,
            chooseDateFirst, chooseDateOther, downPayment, email, frequency,
            installments, interestRate, mobile, name, charges,
            procFee, purpose, installmentsSection, provideArrow, toolbar2,
            editSummary, mandateForm, oneTimeDateSection, paymentMethodGroup, paymentOptions,
            installmentMethod, nachMethod, oneTimeMethod, rgPaymentMode,
            installmentContainer, installmentDetail, otherInstallmentContainer, collectionDateTv, createMandateTv,
            installmentsDetailTv, tvMerchantCharge, tvSummaryAmount, tvSummaryDetails, totalCollectionDetailTv,
            userCollectionDetailTv
        )
        setContentView(binding.root)

        binding.toolbar2.setOnClickListener {
            finish()
        }
        // The status screen's answer is shown in an alert, whose OK closes this screen.
        statusResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)
        )
        binding.frequency.setOnClickListener {
            fetchFrequencyList()
        }
        // Sharing the link sends the request straight away, without the field checks that
        // submitMandate applies.
        binding.btnShareLink.setOnClickListener {
            createMandate()
        }
        binding.btnCreateMandate.setOnClickListener(DirectMandateClickListener(this, 3))
        binding.chooseDateOther.setOnClickListener(DirectMandateClickListener(this, 5))
        binding.chooseDateFirst.setOnClickListener(DirectMandateClickListener(this, 6))
        // First the customer's details are checked and totalled, then (with the collection type
        // chosen) the collection schedule is summarised.
        binding.btnProceed.setOnClickListener(DirectMandateClickListener(this, 7))
        binding.btnNext.setOnClickListener(DirectMandateClickListener(this, 7))
        // Back to the customer's details, with the collection step cleared.
        binding.editSummary.setOnClickListener(DirectMandateClickListener(this, 8))
        binding.rgPaymentMode.setOnCheckedChangeListener(MandateTypeCheckListener(this))

        // The installment count is picked from a sheet of options, not typed into the field
        binding.installments.inputType = InputType.TYPE_NULL
        binding.installments.isFocusable = false
        binding.installments.setOnClickListener(DirectMandateClickListener(this, 1))

        // The status request is sent only when a network is connected or connecting; otherwise no
        // observer fires and enachCharges stays 0.0.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            directMandateModel.retailerEnachStatus(UserPrefs.USER_ID)
        }
        directMandateModel.loading.observe(this, FunctionObserver(DirectMandateCallback(this, 0)))
        // An e-NACH KYC that is not approved is explained in an alert.
        directMandateModel.enachStatusResult.observe(this, FunctionObserver(DirectMandateCallback(this, 1)))
        // Only a successful result is handled here; a failed result leaves enachCharges unchanged.
        directMandateModel.enachStatusResult.observe(this) { result ->
            result.onSuccess { merchantDetailsModel ->
                if (merchantDetailsModel.status) {
                    enachCharges = merchantDetailsModel.data?.enachCharge?.toString()?.toDoubleOrNull() ?: 0.0
                } else {
                    showAlertDialog(this, "Submit KYC First", "It is required for creation of Mandate. Please go to 'Profile' -> Documentation Section. Upload your documents with enach Id, then you will be able to create mandates.")
                }
            }
        }
        // A created mandate opens the status screen, which waits for the customer's authorisation.
        directMandateModel.createEnachResult.observe(this, FunctionObserver(DirectMandateCallback(this, 2)))
        directMandateModel.frequencyResult.observe(this, FunctionObserver(DirectMandateCallback(this, 3)))
    }

    fun fetchFrequencyList() {
        directMandateModel.getFrequencyList()
    }

    fun createMandate() {
        val name = binding.name.string()
        val mobile = binding.mobile.string()
        val email = binding.email.string()
        // The date is read from the one-time date field when that mode is checked and from the
        // instalment date field otherwise, so the unused field's value is ignored.
        val collectionDate = (if (binding.oneTimeMethod.isChecked) binding.chooseDateOther else binding.chooseDateFirst)
            .text.toString()
        val purpose = binding.purpose.string()
        val amount = binding.amount.text.toString().trim()
        val downPayment = binding.downPayment.text.toString().trim()
        val interestRate = binding.interestRate.text.toString().trim()
        val procFee = binding.procFee.text.toString().trim()
        val charges = binding.charges.text.toString().trim()
        // The deduct-charges checkbox is sent as "1" when checked and "0" otherwise.
        val deductCharges = if (binding.checkBox.isChecked) "1" else "0"
        val request = CreateDirectEnachRequest(
            email, mobile, name, downPayment, deductCharges, "", paymentMode, collectionFrequency,
            installmentCount.toString(), interestRate, charges, procFee, amount, purpose,
            "https://partner.mandate.example?consumerId=", collectionDate
        )
        directMandateModel.addEnachDataRequest(request)
    }

    // Checks the four fields the mandate needs, then creates it.
    fun submitMandate() {
        // The checks run in order and only the first missing field is reported; amount is trimmed,
        // so an amount of only spaces counts as empty.
        if (binding.name.string().isEmpty()) {
            showToast("Enter customer name")
        } else if (binding.amount.text.toString().trim().isEmpty()) {
            showToast("Enter amount")
        } else if (binding.mobile.string().isEmpty()) {
            showToast("Enter mobile number")
        } else if (binding.email.string().isEmpty()) {
            showToast("Enter email id")
        } else {
            createMandate()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showDatePicker(dateEditText: EditText) {
        // The picker opens on, and cannot go before, the date seven days after today.
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, 7)
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create DatePickerDialog
        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, monthOfYear, dayOfMonth ->
                val selectedDate = "$dayOfMonth/${monthOfYear + 1}/$selectedYear"
                dateEditText.setText(selectedDate)
            },
            year,
            month,
            day
        )

        // Read after the seven-day shift, so the minimum date carries the current time of day as
        // well.
        val minDateInMillis = c.timeInMillis

        datePickerDialog.datePicker.minDate = minDateInMillis

        datePickerDialog.show()
    }

    fun showAlertDialog(
        context: Context,
        headerText: String,
        alertMessage: String,
    ) {
        val dialog: Dialog

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout must contain header_txt, alert_msg_txt and ok_btn, because the lookups below
        // use !! and throw if any is missing.
        dialog.setContentView(R.layout.item_alert_dialouge)
        dialog.window
            ?.setBackgroundDrawable(
                context
                    .resources
                    .getDrawable(R.drawable.d_round_corner_white_bkg)
            )

        // A touch outside does not dismiss the dialog, so OK is the way to leave it.
        dialog.setCanceledOnTouchOutside(false)

        val header = dialog.findViewById<TextView>(R.id.header_txt)!!
        val message = dialog.findViewById<TextView>(R.id.alert_msg_txt)!!
        val ok = dialog.findViewById<Button>(R.id.ok_btn)!!
        header.text = headerText
        message.text = alertMessage

        // OK closes the whole activity as well as the dialog, so this alert ends the screen.
        ok.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.show()
    }

    fun updateSummary(
        collectionDate: String,
        amount: Double,
        enachCharges: Double,
        collectionFrequency: String,
        installments: Int,
    ) {
        val totalCollectionAmount: String
        // For a one-time collection with the box checked, the total is the passed amount marked as
        // including charges. Unchecked, it is the totalAmount field rather than the amount
        // argument.
        if (binding.oneTimeMethod.isChecked) {
            if (binding.checkBox.isChecked) {
                totalCollectionAmount = "$amount (incl. ENACH Charges)"
            } else {
                totalCollectionAmount = totalAmount.toString()
            }
        } else {
            val installmentsAmount: Double
            // Instalment totals include the charge only when the box is checked, for example (500
            // + 10) × 3 = 1530.0, while unchecked it is 3 × 500 = 1500.0.
            if (binding.checkBox.isChecked) {
                installmentsAmount = (amount + enachCharges) * installments
            } else {
                installmentsAmount = installments * amount
            }
            if (binding.checkBox.isChecked) {
                totalCollectionAmount = "$installmentsAmount (incl. ENACH Charges)"
            } else {
                totalCollectionAmount = installmentsAmount.toString()
            }
        }
        val collectionAmount: Double
        val chargeAmount: Double
        if (binding.checkBox.isChecked) {
            // With the box checked, a one-time collection takes the charge out of the amount, 500
            // − 10 = 490.0, while instalments keep the full amount and list the charge separately.
            if (binding.oneTimeMethod.isChecked) {
                collectionAmount = amount - enachCharges
                chargeAmount = enachCharges
            } else {
                chargeAmount = enachCharges
                collectionAmount = amount
            }
        } else {
            // Unchecked, the charge is 2.36% of the amount rounded up, so 1000 gives ceil(23.6) =
            // 24.0 and a collection of 976.0.
            chargeAmount = ceil(2.36 * amount / 100)
            collectionAmount = amount - chargeAmount
        }
        // Hides the entry controls and next button and shows the summary cards, so the form stays
        // hidden until another handler restores it.
        binding.paymentOptions.visibility = View.GONE
        binding.oneTimeDateSection.visibility = View.GONE
        binding.installmentsSection.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
        binding.paymentMethodGroup.visibility = View.VISIBLE
        binding.otherInstallmentContainer.visibility = View.VISIBLE
        binding.installmentContainer.visibility = View.VISIBLE
        // The per-instalment figure includes the charge only for instalments with the box checked.
        // The frequency's first letter is title-cased, so "monthly" with 500, 10 and 3 gives
        // "510.0  x 3 Monthly = 1530.0 (incl. ENACH Charges)".
        binding.installmentsDetailTv.text = "${
            if (!binding.oneTimeMethod.isChecked && binding.checkBox.isChecked) {
                amount + enachCharges
            } else {
                amount
            }
        }  x $installments ${
            collectionFrequency.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            }
        } = $totalCollectionAmount"
        binding.collectionDateTv.text = "Collection date $collectionDate"
        // Whichever method was selected before, the summary always selects the NACH option in the
        // payment method group.
        binding.paymentMethodGroup.check(binding.nachMethod.id)
        binding.totalCollectionDetailTv.text = "Total collection amount: $totalCollectionAmount"
        binding.tvMerchantCharge.text = "Merchant charges per installment: $chargeAmount"
        binding.userCollectionDetailTv.text = "Your collection per installment: $collectionAmount"
    }
}
