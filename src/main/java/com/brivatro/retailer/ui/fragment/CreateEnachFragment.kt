/*
 * Shows a form for creating an e-NACH mandate for a customer and sends it through
 * CreateEnachViewModel. The caller's values live in the fragment arguments and are read back
 * through getters on each access. When a device id is present, the customer fields are prefilled
 * and locked and the date and EMI fields are hidden. onViewCreated wires clicks and back handling,
 * requests the status when a network is available, and observes four view model results, each
 * through its own CreateEnachCallback. validateAndSubmit checks the fields in order, builds an
 * AddCustomerEnachRequest and hands it to the view model, whose answer returns through those
 * observers.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.sun.security.pkcs.textString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.FragmentManager
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.ui.FunctionObserver
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.CreateEnachViewModel
import com.qnextechnologies.retailer.R
import app.ui.CreateEnachBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class CreateEnachFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(deviceId: String?, imie: String?, name: String?, email: String?, phone: String?,
                fromDeviceDetail: Boolean, status: String = "false", installmentAmount: String,
                chargesDeducted: Boolean) : this() {
        // Keys here must match the getters below; status defaults to "false" when the caller omits
        // it, so the !! in its getter cannot fail for fragments built through this constructor.
        arguments = bundleOf("deviceId" to deviceId, "imie" to imie, "name" to name, "email" to email,
            "phone" to phone, "fromDeviceDetail" to fromDeviceDetail, "status" to status,
            "installmentAmount" to installmentAmount, "chargesDeducted" to chargesDeducted)
    }

    /**
     * Each getter reads the bundle on every access instead of caching; requireArguments throws
     * IllegalStateException if the fragment has no arguments, as when only the no-argument
     * constructor was used.
     */
    val deviceId: String? get() = requireArguments().getString("deviceId")
    val imie: String? get() = requireArguments().getString("imie")
    val name: String? get() = requireArguments().getString("name")
    val email: String? get() = requireArguments().getString("email")
    val phone: String? get() = requireArguments().getString("phone")
    val fromDeviceDetail: Boolean get() = requireArguments().getBoolean("fromDeviceDetail")
    /**
     * The !! throws NullPointerException if the key is missing; the secondary constructor always
     * stores a non-null value for both this key and installmentAmount.
     */
    val status: String get() = requireArguments().getString("status")!!
    val installmentAmount: String get() = requireArguments().getString("installmentAmount")!!
    val chargesDeducted: Boolean get() = requireArguments().getBoolean("chargesDeducted")

    /**
     * Created lazily on first access by the factory and scoped to this fragment, so it outlives
     * recreation of the view.
     */
    private val createEnachViewModel: CreateEnachViewModel by viewModels {
        RetailerViewModelFactory()
    }

    /**
     * The key of the frequency picked in the frequency dialog; the request sends it.
     */
    var customerId: String = ""

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException, which is why all view wiring starts in onViewCreated.
     */
    lateinit var binding: CreateEnachBinding

    var selectedDate: String? = null
    var calendar: Calendar? = null

    /** Opens the mandate status screen; its answer is shown in an alert. */
    val statusResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DocumentPickerResultCallback(this, 4))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so the fragment manager attaches the returned root.
        binding = CreateEnachBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFinalInstallmentInfo.text =
            "Final Installment: ${installmentAmount}"

        binding.tvSkip.visibility = if (fromDeviceDetail) View.GONE else View.VISIBLE

        // With a linked device the customer details are fixed and the schedule fields are hidden
        if (!deviceId.isNullOrEmpty()) {
            // Turning focus off keeps the prefilled values from being typed over, while
            // validateAndSubmit still reads and checks them from these fields.
            binding.etCustomerName.setText(name)
            binding.etCustomerName.isFocusable = false
            binding.etMobileNumber.setText(phone)
            binding.etMobileNumber.isFocusable = false
            binding.etCustomerEmail.setText(email)
            binding.etCustomerEmail.isFocusable = false
            // Hiding these fields also switches off their checks in validateAndSubmit, which tests
            // visibility before requiring a value.
            binding.tvStartDateTitle.visibility = View.GONE
            binding.tvEndDateTitle.visibility = View.GONE
            binding.etStartDate.visibility = View.GONE
            binding.etEndDate.visibility = View.GONE
            binding.tvEmiAmount.visibility = View.GONE
            binding.etEmiAmount.visibility = View.GONE

            // Only with a linked device does the checkbox get a change listener; its checked state
            // is read at submit in both cases.
            binding.cbDeductCharges.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        }

        // Back returns to the device's details when opened from there, else to the home screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Registered against viewLifecycleOwner, so the callback is removed when the view is
            // destroyed and a recreated view adds a fresh one.
            override fun handleOnBackPressed() {
                if (!fromDeviceDetail) {
                    goHome()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
        })

        // Skip moves on to the signature, or to the KYC once the charges are deducted.
        binding.tvSkip.setOnClickListener(EnachClickListener(this, 0))

        // Each tap asks the view model for the list again; nothing is cached here, and the answer
        // arrives through the frequencyResult observer.
        binding.etFrequency.setOnClickListener { view -> fetchFrequencies() }

        // The status is requested only when a network is present; anything but an approved
        // e-NACH KYC is explained in an alert.
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active; the status is then skipped and is
        // not requested again elsewhere in this fragment.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            createEnachViewModel.retailerEnachStatus(UserPrefs.USER_ID)
        }

        binding.btnAddEnach.setOnClickListener {
            validateAndSubmit()
        }

        // The start date is at least seven days away, the end date at least a month after it.
        binding.etStartDate.setOnClickListener(EnachClickListener(this, 3))
        binding.etEndDate.setOnClickListener(EnachClickListener(this, 4))

        // Observe ViewModel LiveData
        createEnachViewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver(CreateEnachCallback(this, 0)))
        // Each result is observed with viewLifecycleOwner, so delivery stops when the view is
        // destroyed; the callbacks differ only by the index they are given.
        createEnachViewModel.enachStatusResult.observe(viewLifecycleOwner, FunctionObserver(CreateEnachCallback(this, 1)))
        createEnachViewModel.createEnachResult.observe(viewLifecycleOwner, FunctionObserver(CreateEnachCallback(this, 2)))
        createEnachViewModel.frequencyResult.observe(viewLifecycleOwner, FunctionObserver(CreateEnachCallback(this, 3)))
    }

    /**
     * Every OK press goes to the home screen, whatever the header says. Touching outside does not
     * close the dialog.
     */
    fun showAlert(context: Context, header: String?, msg: String?) {
        // A new dialog is built on each call; findViewById works only after setContentView, so the
        // order of these steps matters.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_alert_dialouge)
        val alertWindow = dialog.window
        alertWindow?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.d_round_corner_white_bkg))
        dialog.setCanceledOnTouchOutside(false)
        val headerTxt = dialog.findViewById<TextView>(R.id.header_txt)
        val msgTxt = dialog.findViewById<TextView>(R.id.alert_msg_txt)
        val okButton = dialog.findViewById<Button>(R.id.ok_btn)
        headerTxt.text = header
        msgTxt.text = msg
        okButton.setOnClickListener {
            // Dismissed before goHome so the dialog is not left on screen while the fragments are
            // popped.
            dialog.dismiss()
            goHome()
        }
        dialog.show()
    }

    // The forms are stacked over the home screen in the host's container; this clears them all.
    private fun goHome() {
        // Uses the activity's manager rather than parentFragmentManager, and a null name with
        // POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued and runs after this call
        // returns.
        requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Stops at the first failing check and marks only that field, so a form with an empty name and
     * a short phone shows just the name error until the name is filled.
     */
    fun validateAndSubmit() {
        val name = binding.etCustomerName.textString()
        val mobile = binding.etMobileNumber.textString()
        val email = binding.etCustomerEmail.textString()
        val purpose = binding.etPurpose.textString()
        val frequency = binding.etFrequency.textString()
        val startDate = binding.etStartDate.text.toString()
        val endDate = binding.etEndDate.text.toString()
        val emiAmount = binding.etEmiAmount.text.toString()

        if (name.isEmpty()) {
            binding.etCustomerName.error = "Enter name"
            return
        }
        // Only the length is tested: "98765" fails with this error, and any ten-character entry
        // passes.
        if (mobile.isEmpty() || mobile.length != 10) {
            binding.etMobileNumber.error = "Enter valid 10-digit phone"
            return
        }
        if (email.isEmpty()) {
            binding.etCustomerEmail.error = "Enter email"
            return
        }
        if (purpose.isEmpty()) {
            binding.etPurpose.error = "Enter purpose"
            return
        }
        if (frequency.isEmpty()) {
            binding.etFrequency.error = "Select frequency"
            return
        }
        // The date and EMI checks apply only while those fields are visible, which is the case
        // when no device is linked.
        if (binding.etStartDate.visibility == View.VISIBLE && startDate.isEmpty()) {
            binding.etStartDate.error = "Select start date"
            return
        }
        if (binding.etEndDate.visibility == View.VISIBLE && endDate.isEmpty()) {
            binding.etEndDate.error = "Select end date"
            return
        }
        if (binding.etEmiAmount.visibility == View.VISIBLE && emiAmount.isEmpty()) {
            binding.etEmiAmount.error = "Enter EMI amount"
            return
        }
        if (binding.etEmiAmount.visibility == View.VISIBLE) {
            // Only text that parses to zero, such as "0" or "000", is rejected here.
            if (emiAmount.toLongOrNull() == 0L) {
                binding.etEmiAmount.error = "Amount must be greater than 0"
                return
            }
        }

        // With no device the EMI amount text fills this slot of the request; with a device it is
        // null, matching the hidden EMI field.
        val chargesDeductedText = if (deviceId.isNullOrEmpty()) {
            binding.etEmiAmount.textString()
        } else {
            null
        }

        // Dates are only sent when no device is linked
        val startDateNew = if (deviceId.isNullOrEmpty()) startDate else ""
        // With a device both dates are sent as empty strings instead of being read from the hidden
        // fields.
        val endDateNew = if (deviceId.isNullOrEmpty()) endDate else ""

        // The checkbox is sent as a code: "1" when checked, "2" otherwise.
        val isCheckBox = if (binding.cbDeductCharges.isChecked) "1" else "2"
        // Arguments are positional, so their order must follow the AddCustomerEnachRequest
        // constructor; customerId starts empty and is sent as it stands.
        val request = AddCustomerEnachRequest(
            deviceId.orEmpty(),
            "",
            email,
            mobile,
            name,
            startDateNew,
            endDateNew,
            customerId,
            chargesDeductedText,
            purpose,
            isCheckBox,
            "https://partner.retailer.example?consumerId="
        )
        // Only starts the request; success or failure comes back through the createEnachResult
        // observer set up in onViewCreated.
        createEnachViewModel.addEnachDataRequest(request)
    }

    fun fetchFrequencies() {
        createEnachViewModel.getFrequencyList()
    }

}
