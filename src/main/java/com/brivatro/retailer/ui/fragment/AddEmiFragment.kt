/*
 * Shows a form where a retailer enters a device's EMI finance details and sends them as a new
 * record, or as an update when a device item with stored EMI data is passed in. The inputs arrive
 * through the fragment arguments. onCreateView finds every view and builds the binding.
 * onViewCreated attaches the click and text listeners, prefills the form in update mode, asks for
 * the e-NACH status and observes the view model's results. submitAddEmi checks the fields, builds
 * an AddEmiRequest and hands it to the view model, whose answer comes back through the observed
 * results.
 */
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.ui.FunctionObserver
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.AddEmiViewModel
import com.qnextechnologies.retailer.R
import app.ui.AddEmiBinding

/**
 * The no-argument constructor must stay, because the fragment manager rebuilds the fragment
 * through it and the values are then read back from the saved arguments.
 */
class AddEmiFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(deviceId: String, type: String, imie: String, name: String, email: String, phone: String,
                deviceItem: DeviceItem?, isRequired: Boolean, fromDeviceDetail: Boolean) : this() {
        // DeviceItem is read back with getSerializable, so it has to travel in the bundle as a
        // Serializable.
        arguments = bundleOf("deviceId" to deviceId, "type" to type, "imie" to imie, "name" to name,
            "email" to email, "phone" to phone, "deviceItem" to deviceItem, "isRequired" to isRequired,
            "fromDeviceDetail" to fromDeviceDetail)
    }

    /**
     * Each string getter reads the arguments on every access and throws if the key is absent. The
     * fragment therefore has to be created through the second constructor or be given the same
     * keys.
     */
    val deviceId: String get() = requireArguments().getString("deviceId")!!
    val type: String get() = requireArguments().getString("type")!!
    val imie: String get() = requireArguments().getString("imie")!!
    val name: String get() = requireArguments().getString("name")!!
    val email: String get() = requireArguments().getString("email")!!
    val phone: String get() = requireArguments().getString("phone")!!
    /**
     * A missing deviceItem yields null, which the rest of the code treats as add mode. A present
     * one switches the form to update mode.
     */
    val deviceItem: DeviceItem? get() = requireArguments().getSerializable("deviceItem") as DeviceItem?
    val isRequired: Boolean get() = requireArguments().getBoolean("isRequired")
    /**
     * Decides only whether the Skip link is shown in onViewCreated.
     */
    val fromDeviceDetail: Boolean get() = requireArguments().getBoolean("fromDeviceDetail")
    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddEmiBinding
    /**
     * Scoped to this fragment, so the same view model and its pending results survive a rotation.
     */
    private val homeViewModel: AddEmiViewModel by viewModels { RetailerViewModelFactory() }
    /**
     * Sent as customer_finance_bank_id. It stays null until set, and in update mode it starts as
     * the stored bank id.
     */
    var financeBankId: Int? = null
    private var offlineLockFlag = "2" // "1" when the offline lock checkbox is checked, otherwise "2"
    // The EMI duration in months, as picked (or as stored for an update)
    var selectedDuration: Int = 0
    /**
     * Read-only alias of selectedDuration, so it always matches the value that is sent.
     */
    val emiMonths: Int get() = selectedDuration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // cast fails if the layout's root is not a ConstraintLayout.
        val root = layoutInflater.inflate(R.layout.fragment_add_emi, container, false) as ConstraintLayout

        // Finds a required child view, failing with the view's resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Every lookup fails at inflation with the view's resource name, rather than leaving a
        // null to fail later on first use.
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
        // These views are looked up only so that inflation fails when they are missing from the
        // layout. The binding does not take them.
        requireChild<TextView>(R.id.loadingText)
        requireChild<ProgressBar>(R.id.progressBar)
        val progressCard = requireChild<CardView>(R.id.progressCard)
        requireChild<RelativeLayout>(R.id.rl_header)
        val title = requireChild<TextView>(R.id.title)
        val tvOtherBankName = requireChild<TextView>(R.id.tv_other_bank_name)
        val tvPageTitle = requireChild<TextView>(R.id.tv_page_title)
        val tvSkip = requireChild<TextView>(R.id.tv_skip)
        requireChild<TextView>(R.id.tv_terms_conditions)

        // The arguments are positional, so their order has to follow the AddEmiBinding constructor
        // exactly.
        binding = AddEmiBinding(
            root, btnAddDevice, cbAddEnach, cbAddOfflineLock, etAadhar, etBank, etBrand,
            etDownPaymentAmount, etDueDate, etEMIAmount, etEMIDuration, etFinanceType,
            etInterestRate, etLoanNumber, etModel, etOtherCharges, etOtherFinanceDetails,
            etPan, etPincode, etRestAmount, etTotalAmount, etTotalEMIAmount, llEnachConsent,
            llOfflineConsent, progressCard, title, tvOtherBankName, tvPageTitle, tvSkip
        )
        return binding.root
    }

    /**
     * The order matters here. The finance type watcher is added before the prefill, so the
     * prefill's setText calls trigger it. The amount watchers are added after the prefill, so
     * stored values load without a recalculation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back returns to the screen this form was opened from.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        }
        // Tied to the view lifecycle, so the callback is removed with the view and is not stacked
        // again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        binding.etFinanceType.setOnClickListener {
            loadFinanceBanks()
        }

        // Shows the other bank name field while the finance type is "Others".
        binding.etFinanceType.addTextChangedListener(EmiAmountTextWatcher(this, 0))

        binding.etDueDate.setOnClickListener {
            // Offering only days 1 to 28 means every choice exists in every month, February
            // included.
            val days = (1..28).map { it.toString() }.toTypedArray()
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle("Select Due Date")
                .setItems(days, AddEmiDialogClickListener(this, days, 2))
                .show()
        }

        // Picking the duration is left to EmiActionClickListener with code 2.
        binding.etEMIDuration.setOnClickListener(EmiActionClickListener(this, 2))

        // Skip is offered only when the form was not opened from the device detail screen.
        if (fromDeviceDetail) {
            binding.tvSkip.visibility = View.GONE
        } else {
            binding.tvSkip.visibility = View.VISIBLE
        }

        // Update mode retitles the screen. The fields are filled only when the device also carries
        // customer_emi_detail.
        deviceItem?.let {
            binding.tvPageTitle.text = "Update EMI"
            binding.title.text = "Update EMI"
            // Both consent rows are hidden while updating. For an update, submitAddEmi also sends
            // the stored offline-lock value instead of the checkbox.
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
                // The update path requires a stored duration, since the non-null assertion throws
                // otherwise. A stored 6 shows as "6 Month" while 6 is kept in selectedDuration.
                selectedDuration = emiData.customer_emi_duration!!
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

                // A stored other finance type overrides the finance type set above with "Others"
                // and reveals the other bank name field.
                if (!emiData.customer_other_finance_type.isNullOrEmpty()) {
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.setText(emiData.customer_other_finance_type)
                    binding.etFinanceType.setText("Others")
                }
            }
        }

        // The Skip action is left to EmiActionClickListener with code 3.
        binding.tvSkip.setOnClickListener(EmiActionClickListener(this, 3))

        // Connectivity is checked at each tap rather than once, so a connection that comes back
        // later still allows the submit.
        binding.btnAddDevice.setOnClickListener {
            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            // No active network gives null, which counts as offline through the == true
            // comparison.
            val isConnected = activeNetwork?.isConnectedOrConnecting == true

            if (isConnected) {
                submitAddEmi()
            } else {
                Toast.makeText(requireActivity(), "Internet not available", Toast.LENGTH_SHORT).show()
            }
        }

        // The e-NACH status is requested once per view creation and only when online. Offline, no
        // request is sent from here.
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (activeNetwork != null && isConnected)
            homeViewModel.retailerEnachStatus(UserPrefs.USER_ID)

        // Each observer is tied to the view lifecycle. Because observe(owner, observer) is
        // LiveData's, a value already present, such as an e-NACH status that arrived quickly, is
        // still delivered when observing starts after the request.
        homeViewModel.loading.observe(viewLifecycleOwner, FunctionObserver(AddEmiResultHandler(this, 4)))

        // The finance list (its keys are the finance types) and, for key type "4", the LokSiz banks
        homeViewModel.financeBankResult.observe(viewLifecycleOwner, FunctionObserver(AddEmiResultHandler(this, 5)))
        homeViewModel.financeLokSizBankResult.observe(viewLifecycleOwner, FunctionObserver(AddEmiResultHandler(this, 0)))

        // Add and update both answer here; a success moves on to the next step.
        homeViewModel.addEmiResult.observe(viewLifecycleOwner, FunctionObserver(AddEmiResultHandler(this, 1)))
        // Every result stream goes through AddEmiResultHandler, which is told apart only by its
        // code number.
        homeViewModel.enachStatusResult.observe(viewLifecycleOwner, FunctionObserver(AddEmiResultHandler(this, 3)))

        // Recalculates the financed amount, total EMI amount and EMI per month when an amount,
        // the rate or the duration changes
        val priceFilterTextWatcher = EmiAmountTextWatcher(this, 1)

        // One watcher instance serves all five fields, so a change in any of them runs the same
        // recalculation.
        binding.etTotalAmount.addTextChangedListener(priceFilterTextWatcher)
        binding.etDownPaymentAmount.addTextChangedListener(priceFilterTextWatcher)
        binding.etOtherCharges.addTextChangedListener(priceFilterTextWatcher)
        binding.etEMIDuration.addTextChangedListener(priceFilterTextWatcher)
        binding.etInterestRate.addTextChangedListener(priceFilterTextWatcher)
    }

    /**
     * The comparison is exact string equality, so only type "4" loads the LokSiz list, and its
     * answer arrives on financeLokSizBankResult instead of financeBankResult.
     */
    fun loadFinanceBanks() {
        if (this.type == "4")
            homeViewModel.getLokSizBankFinanceList()
        else
            homeViewModel.getBankFinanceList()
    }

    /**
     * The checks run in order and the first failure returns early, so at most one field shows an
     * error per tap. Only when all pass is the request built and sent.
     */
    fun submitAddEmi() {
        // find stops at the first blank entry in list order. With both Loan Number and Device
        // Brand empty, only Loan Number is flagged and focused. Aadhar, PAN, pincode and bank are
        // not in the list and may be sent empty.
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

        // The Boolean is true only when a blank field was flagged above.
        if (validationError) return

        // "Others" is matched ignoring case here, so "others" or "OTHERS" also require the other
        // bank name.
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

        // Text that does not parse, such as "15,000", becomes null and skips the down-payment
        // check. With a total of 15000 and a down payment of 20000, the check fails and the down
        // payment field is focused.
        val totalAmount = binding.etTotalAmount.text.toString().toDoubleOrNull()
        val downPaymentAmount = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()

        if (totalAmount != null && downPaymentAmount != null && downPaymentAmount > totalAmount) {
            binding.etDownPaymentAmount.error = "Down payment cannot be greater than product price!"
            binding.etDownPaymentAmount.requestFocus()
            return
        }

        // Recomputed at submit time from the checkbox, so it reflects the last state the user
        // left.
        offlineLockFlag = if (binding.cbAddOfflineLock.isChecked) "1" else "2"

        // The duration comes from selectedDuration rather than the duration text, so "6 Month" is
        // sent as "6". deviceId.toLong() throws if the id is not numeric. customeremiId is null in
        // add mode.
        val addEmiRequest = AddEmiRequest(
            loan_number = binding.etLoanNumber.textValue(),
            customeremiId = deviceItem?.customer_emi_detail?.customeremiId,
            customer_finance_bank_id = financeBankId,
            customer_adhaar_no = binding.etAadhar.textValue(),
            customer_emi_amount = binding.etEMIAmount.textValue(),
            customer_emi_due_date = binding.etDueDate.textValue(),
            customer_emi_duration = selectedDuration.toString(),
            customer_finance_bank = binding.etBank.textValue(),
            customer_finance_type = binding.etFinanceType.textValue(),
            customer_mobile_down_payment = binding.etDownPaymentAmount.textValue(),
            customer_mobile_interest_rate = binding.etInterestRate.textValue(),
            customer_mobile_model = binding.etModel.textValue(),
            customer_mobile_rest_amount = binding.etRestAmount.textValue(),
            customer_mobile_total_amount = binding.etTotalAmount.textValue(),
            customer_pan_no = binding.etPan.textValue(),
            customer_pincode = binding.etPincode.textValue(),
            customer_total_emi_amount = binding.etTotalEMIAmount.textValue(),
            deviceId = deviceId.toLong(),
            otherCharges = binding.etOtherCharges.textValue(),
            brand = binding.etBrand.textValue(),
            isAutoOfflineLock = if (deviceItem?.customer_emi_detail != null) {
                // An update keeps the stored offline-lock value, so the checkbox, which is hidden
                // in update mode, has no effect.
                deviceItem?.customer_emi_detail?.isAutoOfflineLock
            } else {
                offlineLockFlag
            },
            customer_other_finance_type = if (binding.etFinanceType.text.trim().toString().equals("Others")) binding.etOtherFinanceDetails.text.trim().toString() else "",
            isFinanceApprove = if (binding.etFinanceType.text.trim().toString().equals("MDV Finance")) "1" else null,
        )

        // Both calls answer on addEmiResult, which is observed in onViewCreated.
        if (deviceItem?.customer_emi_detail == null) {
            homeViewModel.addEmiDetails(addEmiRequest)
        } else {
            homeViewModel.updateEmiDetails(addEmiRequest)
        }

    }
}
