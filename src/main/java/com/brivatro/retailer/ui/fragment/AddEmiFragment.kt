package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.sun.security.pkcs.textValue
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.AddEmiViewModel
import com.qnextechnologies.retailer.R
import app.ui.AddEmiBinding

/**
 * Form for adding or updating the EMI for one device. A non-null deviceItem switches the titles to
 * "Update EMI". The stored customer_emi_detail decides whether the fields are prefilled and
 * whether submission adds or updates.
 */
class AddEmiFragment(
    val deviceId: String,
    val type: String,
    val imie: String,
    val name: String,
    val email: String,
    val phone: String,
    val deviceItem: DeviceItem?,
    private val isRequired: Boolean,
    val fromDeviceDetail: Boolean,
) : Fragment() {
    /**
     * Assigned in onCreateView; every listener below reads it, so none may run before the view
     * exists.
     */
    lateinit var binding: AddEmiBinding
    private val homeViewModel: AddEmiViewModel by viewModels { RetailerViewModelFactory() }
    private var financeBankId: Int? = null
    private var offlineLockFlag = "2" // "1" when the offline lock checkbox is checked, otherwise "2"
    private var emiDuration: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // here.
        val root = layoutInflater.inflate(R.layout.fragment_add_emi, container, false) as ConstraintLayout

        // Finds a required child view, failing with the view's resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnAddDevice = requireChild<Button>(R.id.btnAddDevice)
        val cbAddEnach = requireChild<CheckBox>(R.id.cb_add_enach)
        val cbAddOfflineLock = requireChild<CheckBox>(R.id.cb_add_offline_lock)
        val etAadhar = requireChild<EditText>(R.id.etAadhar)
        val etBank = requireChild<EditText>(R.id.etBank)
        val etBrand = requireChild<EditText>(R.id.etBrand)
        val etDownPaymentAmount = requireChild<EditText>(R.id.etDownPaymentAmount)
        val etDueDate = requireChild<EditText>(R.id.etDueDate)
        val etEMIAmount = requireChild<EditText>(R.id.etEMIAmount)
        val etEMIDuration = requireChild<EditText>(R.id.etEMIDuration)
        val etFinanceType = requireChild<EditText>(R.id.etFinanceType)
        val etInterestRate = requireChild<EditText>(R.id.etInterestRate)
        val etLoanNumber = requireChild<EditText>(R.id.etLoanNumber)
        val etModel = requireChild<EditText>(R.id.etModel)
        val etOtherCharges = requireChild<EditText>(R.id.etOtherCharges)
        val etOtherFinanceDetails = requireChild<EditText>(R.id.etOtherFinanceDetails)
        val etPan = requireChild<EditText>(R.id.etPan)
        val etPincode = requireChild<EditText>(R.id.etPincode)
        val etRestAmount = requireChild<EditText>(R.id.etRestAmount)
        val etTotalAmount = requireChild<EditText>(R.id.etTotalAmount)
        val etTotalEMIAmount = requireChild<EditText>(R.id.etTotalEMIAmount)
        val llEnachConsent = requireChild<LinearLayout>(R.id.ll_enach_consent)
        val llOfflineConsent = requireChild<LinearLayout>(R.id.ll_offline_consent)
        // Looked up only so that a layout missing this view fails at inflation; the result is not
        // passed to the binding.
        requireChild<TextView>(R.id.loadingText)
        requireChild<ProgressBar>(R.id.progressBar)
        val progressCard = requireChild<CardView>(R.id.progressCard)
        requireChild<RelativeLayout>(R.id.rl_header)
        val title = requireChild<TextView>(R.id.title)
        val tvOtherBankName = requireChild<TextView>(R.id.tv_other_bank_name)
        val tvPageTitle = requireChild<TextView>(R.id.tv_page_title)
        val tvSkip = requireChild<TextView>(R.id.tv_skip)
        requireChild<TextView>(R.id.tv_terms_conditions)

        // Arguments are positional and must follow the binding's constructor order; swapping two
        // views of the same type would still compile.
        binding = AddEmiBinding(
            root, btnAddDevice, cbAddEnach, cbAddOfflineLock, etAadhar, etBank, etBrand,
            etDownPaymentAmount, etDueDate, etEMIAmount, etEMIDuration, etFinanceType,
            etInterestRate, etLoanNumber, etModel, etOtherCharges, etOtherFinanceDetails,
            etPan, etPincode, etRestAmount, etTotalAmount, etTotalEMIAmount, llEnachConsent,
            llOfflineConsent, progressCard, title, tvOtherBankName, tvPageTitle, tvSkip
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back closes the whole activity rather than popping this fragment.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // Tied to the view lifecycle, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        binding.etFinanceType.setOnClickListener {
            loadFinanceBanks()
        }

        binding.etFinanceType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                val financeType = s.toString().trim()

                // Compared case-sensitively after trimming; "others" in lower case hides the extra
                // field.
                if (financeType == "Others") {
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                } else {
                    binding.tvOtherBankName.visibility = View.GONE
                    binding.etOtherFinanceDetails.visibility = View.GONE
                    // Clearing here means a name typed earlier does not come back when "Others" is
                    // picked again.
                    binding.etOtherFinanceDetails.setText("")
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Days 1 to 28 exist in every month, February included, so any choice is a valid monthly
        // due day.
        binding.etDueDate.setOnClickListener {
            // parentFragmentManager is only usable while the fragment is attached.
            if (isAdded) {
                OptionActionDialogFragment.newInstance(
                    mutableListOf<String>().apply {
                        (1..28).forEach { add(it.toString()) }
                    },
                    "Select Due Date",
                    "dueDate"
                ).show(parentFragmentManager, "OptionActionDialog")
            }
        }

        // Offers whole months from 3 to 24.
        binding.etEMIDuration.setOnClickListener {
            if (isAdded) {
                OptionActionDialogFragment.newInstance(
                    mutableListOf(
                        "3", "4", "5", "6", "7", "8", "9", "10",
                        "11", "12", "13", "14", "15", "16", "17",
                        "18", "19", "20", "21", "22", "23", "24"),
                    "EMI Duration",
                    "emiDuration"
                ).show(parentFragmentManager, "OptionActionDialog")
            }
        }

        if (fromDeviceDetail) {
            binding.tvSkip.visibility = View.GONE
        } else {
            binding.tvSkip.visibility = View.VISIBLE
        }

        deviceItem?.let {
            binding.tvPageTitle.text = "Update EMI"
            binding.title.text = "Update EMI"
            it.customer_emi_detail?.let { emiData ->
                financeBankId = emiData.customer_finance_bank_id
                binding.llEnachConsent.visibility = View.GONE
                binding.etLoanNumber.setText(emiData.loan_number)
                binding.etFinanceType.setText(emiData.customer_finance_type)
                binding.etTotalAmount.setText(emiData.customer_mobile_total_amount)
                binding.etAadhar.setText(emiData.customer_adhaar_no)
                binding.etEMIAmount.setText(emiData.customer_emi_amount)
                binding.etDueDate.setText(emiData.customer_emi_due_date)
                binding.etOtherCharges.setText(emiData.otherCharges)
                // A stored EMI detail must carry a duration; a null here throws.
                emiDuration = emiData.customer_emi_duration!!
                binding.etEMIDuration.setText("${emiData.customer_emi_duration.toInt()} Month")
                binding.etBank.setText(emiData.customer_finance_bank)
                binding.etDownPaymentAmount.setText(emiData.customer_mobile_down_payment)
                binding.etInterestRate.setText(emiData.customer_mobile_interest_rate)
                binding.etModel.setText(emiData.customer_mobile_model)
                binding.etRestAmount.setText(emiData.customer_mobile_rest_amount)
                binding.etTotalAmount.setText(emiData.customer_mobile_total_amount)
                binding.etPan.setText(emiData.customer_pan_no)
                binding.etPincode.setText(emiData.customer_pincode)
                binding.etTotalEMIAmount.setText(emiData.customer_total_emi_amount)
                binding.etBrand.setText(emiData.brand)
                binding.llOfflineConsent.visibility = View.GONE

                // Must run after the finance type was set above. That setText fired the watcher,
                // which hides and clears these fields for any type but "Others". Setting "Others"
                // last keeps the restored text, because the watcher clears only for other values.
                if (!emiData.customer_other_finance_type.isNullOrEmpty()) {
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.setText(emiData.customer_other_finance_type)
                    binding.etFinanceType.setText("Others")
                }
            }
        }

        binding.tvSkip.setOnClickListener {
            loadFinanceBanks()
        }

        // Checked on every tap; a network that is still connecting counts as available.
        binding.btnAddDevice.setOnClickListener {
            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            val isConnected = activeNetwork?.isConnectedOrConnecting == true

            if (isConnected) {
                submitAddEmi()
            } else {
                Toast.makeText(requireActivity(), "Internet not available", Toast.LENGTH_SHORT).show()
            }
        }

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        // The e-NACH status is requested once, only when a network exists at view creation.
        // Nothing here retries it later.
        if (activeNetwork != null && isConnected)
            homeViewModel.retailerEnachStatus(UserPrefs.USER_ID)

        homeViewModel.loading.observe(viewLifecycleOwner, CallbackObserver { loading ->
            binding.progressCard.visibility = if (loading) View.VISIBLE else View.GONE
        })

        homeViewModel.financeBankResult.observe(viewLifecycleOwner, CallbackObserver { success ->
            if (!success) {
                Toast.makeText(requireActivity(), "Failed to fetch banks", Toast.LENGTH_SHORT)
                    .show()
            }
        })
        homeViewModel.financeLokSizBankResult.observe(viewLifecycleOwner, CallbackObserver { success ->
            if (!success) {
                Toast.makeText(
                    requireActivity(),
                    "Failed to fetch banks List!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        homeViewModel.addEmiResult.observe(viewLifecycleOwner, CallbackObserver { result: Boolean ->
            if (result) {
                Toast.makeText(requireActivity(), "EMI added successfully!", Toast.LENGTH_SHORT)
                    .show()
                // Goes through the back dispatcher, so the callback registered above finishes the
                // activity.
                requireActivity().onBackPressed()
            } else {
                Toast.makeText(requireActivity(), "EMI Failed!", Toast.LENGTH_SHORT).show()
            }
        })

        homeViewModel.addEmiDetailsResult.observe(
            viewLifecycleOwner,
            CallbackObserver { result: Boolean ->
                if (result) {
                    Toast.makeText(
                        requireActivity(),
                        "EMI Updated successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                    requireActivity().onBackPressed()
                } else {
                    Toast.makeText(requireActivity(), "EMI update Failed!", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        homeViewModel.enachStatusResult.observe(viewLifecycleOwner, CallbackObserver { success: Boolean ->

        })

        // Recalculates rest amount, total EMI amount and EMI per month when a price field changes
        val priceFilterTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Flat interest on the financed part, charged for every month of the duration.
            // Example: price 10000, down payment 2000 gives rest 8000. At 2% for 12 months the
            // interest is 8000 × 0.02 × 12 = 1920. Adding other charges of 500 gives a total of
            // 10420, and 10420 / 12 gives 868.33 per month.
            override fun afterTextChanged(s: Editable?) {
                val price = binding.etTotalAmount.text.toString().toDoubleOrNull()
                val downPayment = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()
                val emiDuration = binding.etEMIDuration.text.toString().toIntOrNull()
                val interest = binding.etInterestRate.text.toString().toDoubleOrNull()
                val otherCharges = binding.etOtherCharges.text.toString().toDoubleOrNull()

                // Update rest payable amount
                val rest = if (price != null && downPayment != null) {
                    price - downPayment
                } else {
                    // Either amount missing or unparsable shows a rest of 0.00 and, through the
                    // check below, a total of 0.00.
                    0.0
                }
                // None of the three output fields carries this watcher, so writing to them does
                // not re-enter it.
                binding.etRestAmount.setText(String.format("%.2f", rest))

                // Update EMI Amount
                val totalEMIAmount = if (rest > 0 && emiDuration != null && interest != null) {
                    val disp = otherCharges ?: 0.0
                    // rest is above 0 only when price and down payment both parsed, so neither can
                    // be null here.
                    val princi = price!! - downPayment!!
                    val interestAmount = princi * (interest / 100) * emiDuration
                    val dispAmount = disp
                    princi + interestAmount + dispAmount
                } else {
                    0.0
                }
                binding.etTotalEMIAmount.setText(String.format("%.2f", totalEMIAmount))
                val emiAMount =
                    if (emiDuration != null && totalEMIAmount != null) totalEMIAmount / emiDuration else 0.0
                binding.etEMIAmount.setText(String.format("%.2f", emiAMount))
            }

        }

        // Attached after the prefill above, so stored amounts are shown as saved rather than
        // recomputed on open.
        binding.etTotalAmount.addTextChangedListener(priceFilterTextWatcher)
        binding.etDownPaymentAmount.addTextChangedListener(priceFilterTextWatcher)
        binding.etOtherCharges.addTextChangedListener(priceFilterTextWatcher)
        binding.etEMIDuration.addTextChangedListener(priceFilterTextWatcher)
        binding.etInterestRate.addTextChangedListener(priceFilterTextWatcher)
    }

    private fun loadFinanceBanks() {
        // Type "4" uses the separate bank list request; every other type uses the general one.
        if (this.type == "4")
            homeViewModel.getLokSizBankFinanceList()
        else
            homeViewModel.getBankFinanceList()
    }

    /**
     * Stops at the first problem, marking that field and focusing it, so only one error shows per
     * attempt.
     */
    private fun submitAddEmi() {
        // List order decides which empty field is flagged first. Other charges are required as
        // well, even though the calculation treats a missing value as 0.
        val validationError = listOf(
            binding.etLoanNumber to "Loan Number",
            binding.etFinanceType to "Finance Type",
            binding.etTotalAmount to "Total Amount",
            binding.etDownPaymentAmount to "Down Payment Amount",
            binding.etRestAmount to "Rest Amount",
            binding.etEMIDuration to "EMI Duration",
            binding.etInterestRate to "Interest Rate",
            binding.etTotalEMIAmount to "Total EMI Amount",
            binding.etEMIAmount to "EMI Per Month",
            binding.etDueDate to "Due Date",
            binding.etBrand to "Device Brand",
            binding.etModel to "Device Model",
            binding.etOtherCharges to "Others charges",
        ).find { it.first.text.toString().trim().isEmpty() }?.let { (view, label) ->
            view.error = "$label is required"
            view.requestFocus()
            true
        } ?: false

        // validationError is true only when some field was empty and has been marked.
        if (validationError) return

        if (binding.etFinanceType.text.trim().toString().equals("others", ignoreCase = true) && binding.etOtherFinanceDetails.text.trim().isEmpty()) {
            binding.etOtherFinanceDetails.error = "Enter other bank name"
            binding.etOtherFinanceDetails.requestFocus()
            return
        }

        if (binding.etDueDate.text.isEmpty()) {
            binding.etDueDate.error = "Enter date in yyyy-MM-dd format"
            binding.etDueDate.requestFocus()
            return
        }

        val totalAmount = binding.etTotalAmount.text.toString().toDoubleOrNull()
        val downPaymentAmount = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()

        // Equal amounts pass, giving a rest of 0. A value that does not parse skips this check.
        if (totalAmount != null && downPaymentAmount != null && downPaymentAmount > totalAmount) {
            binding.etDownPaymentAmount.error = "Down payment cannot be greater than product price!"
            binding.etDownPaymentAmount.requestFocus()
            return
        }

        // Read at submit time, so the checkbox's final state is what gets sent for a new EMI.
        offlineLockFlag = if (binding.cbAddOfflineLock.isChecked) "1" else "2"

        // deviceId must be numeric, because toLong throws otherwise. customerEmiId stays null when
        // there is no stored EMI detail.
        val addEmiRequest = AddEmiRequest(
            loanNumber = binding.etLoanNumber.textValue(),
            customerEmiId = deviceItem?.customer_emi_detail?.customeremiId,
            customerFinanceBankId = financeBankId,
            customerAdhaarNo = binding.etAadhar.textValue(),
            customerEmiAmount = binding.etEMIAmount.textValue(),
            customerEmiDueDate = binding.etDueDate.textValue(),
            customerEmiDuration = emiDuration.toString(),
            customerFinanceBank = binding.etBank.textValue(),
            customerFinanceType = binding.etFinanceType.textValue(),
            customerMobileDownPayment = binding.etDownPaymentAmount.textValue(),
            customerMobileInterestRate = binding.etInterestRate.textValue(),
            customerMobileModel = binding.etModel.textValue(),
            customerMobileRestAmount = binding.etRestAmount.textValue(),
            customerMobileTotalAmount = binding.etTotalAmount.textValue(),
            customerPanNo = binding.etPan.textValue(),
            customerPincode = binding.etPincode.textValue(),
            customerTotalEmiAmount = binding.etTotalEMIAmount.textValue(),
            deviceId = deviceId.toLong(),
            otherCharges = binding.etOtherCharges.textValue(),
            brand = binding.etBrand.textValue(),
            isAutoOfflineLock = if (deviceItem?.customer_emi_detail != null) {
                // When updating, the stored offline-lock value is resent and the checkbox is
                // ignored; its row is hidden for stored EMIs.
                deviceItem?.customer_emi_detail?.isAutoOfflineLock
            } else {
                offlineLockFlag
            },
            customOtherFinanceType = if (binding.etFinanceType.text.trim().toString().equals("Others")) binding.etOtherFinanceDetails.text.trim().toString() else "",
            isLoanNumberRequired = if (binding.etFinanceType.text.trim().toString().equals("MDV Finance")) "1" else null,
        )

        // The choice rests on the stored EMI detail, not on deviceItem. A device without that
        // detail is added even though the titles read "Update EMI".
        if (deviceItem?.customer_emi_detail == null) {
            homeViewModel.addEmiDetails(addEmiRequest)
        } else {
            homeViewModel.updateEmiDetails(addEmiRequest)
        }

    }
}
