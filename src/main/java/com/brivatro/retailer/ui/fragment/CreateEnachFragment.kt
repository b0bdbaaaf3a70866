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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.data.model.AddCustomerEnachResponse
import com.brivatro.retailer.data.model.FrequencyListResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.ui.activity.MainActivity
import com.brivatro.retailer.ui.activity.PaymentActivity
import com.brivatro.retailer.ui.dialog.CalendarDialog
import com.brivatro.retailer.utils.ConstantDateUtils
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.CreateEnachViewModel
import com.qnextechnologies.retailer.R
import app.ui.CreateEnachBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Shows an eNACH form for one customer, built from constructor values. A non-empty deviceId locks
 * the customer fields and hides the date and amount fields. fromDeviceDetail decides where Back
 * goes and whether Skip is shown. status is compared as the text "true" or "false".
 */
class CreateEnachFragment(
    val deviceId: String?,
    val imie: String?,
    val name: String?,
    val email: String?,
    val phone: String?,
    val fromDeviceDetail: Boolean,
    val status: String = "false",
    val installmentAmount: String,
    private val chargesDeducted: Boolean
) : Fragment() {

    private val createEnachViewModel: CreateEnachViewModel by viewModels {
        RetailerViewModelFactory()
    }

    /**
     * The first entry of the eNACH status response sets this, and a "Monthly" frequency arriving
     * later replaces it with that frequency's id. The request sends whichever value was written
     * last.
     */
    private var customerId: String = ""

    private lateinit var binding: CreateEnachBinding

    private var selectedDate: String? = null
    private var calendar: Calendar? = null
    private lateinit var pickerLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreateEnachBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The launcher has to be registered here, before the fragment reaches STARTED. Its result
        // is ignored.
        pickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        }

        binding.tvFinalInstallmentInfo.text =
            "Final Installment: ${installmentAmount}"

        binding.tvSkip.visibility = if (fromDeviceDetail) View.GONE else View.VISIBLE

        // With a linked device the customer details are fixed and the schedule fields are hidden
        if (!deviceId.isNullOrEmpty()) {
            binding.etCustomerName.setText(name)
            binding.etCustomerName.isFocusable = false
            binding.etMobileNumber.setText(phone)
            binding.etMobileNumber.isFocusable = false
            binding.etCustomerEmail.setText(email)
            binding.etCustomerName.setText(name)
            binding.etCustomerName.isFocusable = false
            binding.tvStartDateTitle.visibility = View.GONE
            binding.tvEndDateTitle.visibility = View.GONE
            binding.etStartDate.visibility = View.GONE
            binding.etEndDate.visibility = View.GONE
            binding.tvEmiAmount.visibility = View.GONE
            binding.etEmiAmount.visibility = View.GONE

            binding.cbDeductCharges.setOnCheckedChangeListener { _, _ ->
            }
        }

        // Back press handling
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!fromDeviceDetail) {
                    val mainIntent = Intent(requireActivity(), MainActivity::class.java)
                    mainIntent.putExtra(
                        ConstantDateUtils.COMING_FROM,
                        ""
                    )
                    startActivity(mainIntent)
                } else {
                    val enachIntent = Intent(requireActivity(), PaymentActivity::class.java)
                    enachIntent.putExtra(ConstantDateUtils.DEVICE_ID, deviceId)
                    enachIntent.putExtra(ConstantDateUtils.COMING_FROM, "")
                    startActivity(enachIntent)
                }
            }
        })

        binding.tvSkip.setOnClickListener {
            val enachIntent = Intent(requireActivity(), MainActivity::class.java)
            enachIntent.putExtra(ConstantDateUtils.COMING_FROM, "")
            startActivity(enachIntent)
        }

        binding.etFrequency.setOnClickListener { view -> fetchFrequencies() }

        // The status is requested only when a network is present. Without one, the frequency is
        // filled only when the user taps the field.
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            createEnachViewModel.retailerEnachStatus(UserPrefs.USER_ID)
        }

        binding.btnAddEnach.setOnClickListener {
            validateAndSubmit()
        }

        binding.etStartDate.setOnClickListener {
            // The dialog opens on the chosen start date when one exists. If parsing fails, it
            // falls back to today.
            val calendar = GregorianCalendar()
            if (selectedDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                try {
                    val date = sdf.parse(selectedDate!!)
                    calendar.setTime(date)
                } catch (e: Exception) { }
            }
            // Only the start-date dialog resets this flag before opening.
            CalendarDialog.CLICK_DATE = false
            val dialog = CalendarDialog((calendar as Calendar?)!!, false)
            // list[0] is the chosen start. selectedDate keeps it as yyyy-MM-dd to seed later
            // dialogs, while the field shows MMM dd,yyyy.
            dialog.setCallbackEndDate { list: List<Date> ->
                val startDate: Date = list[0]
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                selectedDate = sdf.format(startDate)
                this@CreateEnachFragment.calendar = GregorianCalendar()
                try {
                    val date = sdf.parse(selectedDate!!)
                    this@CreateEnachFragment.calendar!!.setTime(date)
                } catch (e: Exception) { }
                val dateFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                val dateString: String = dateFormat.format(startDate)
                binding.etStartDate.setText(dateString)
            }
            dialog.show(this.parentFragmentManager, "Dialog")
        }

        binding.etEndDate.setOnClickListener {
            val calendar = GregorianCalendar()
            if (selectedDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                try {
                    val date = sdf.parse(selectedDate!!)
                    calendar.setTime(date)
                } catch (e: Exception) { }
            }
            // true opens the dialog in range mode, so the callback gets start at [0] and end at
            // [1].
            val dialog = CalendarDialog((calendar as Calendar?)!!, true)
            dialog.setCallbackEndDate { list: List<Date> ->
                val startDate: Date = list[0]
                val endDate: Date = list[1]
                val dateFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                val startDateString: String = dateFormat.format(startDate)
                val endDateString: String = dateFormat.format(endDate)
                // The field holds both dates as "start to end", and that text is what is sent as
                // the end date.
                binding.etEndDate.setText("$startDateString" + " to " + endDateString)
            }
            dialog.show(this.parentFragmentManager, "Dialog")
        }

        // Observe ViewModel LiveData
        createEnachViewModel.loadingStateView.observe(viewLifecycleOwner) { isLoading: Boolean ->
            binding.root.findViewById<CardView>(R.id.progressCard).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // Only error "0" and "1" are handled; a null response or any other code does nothing. With
        // "0", the alert appears only when opened from device detail with a device and status
        // "true". Otherwise frequencies load unless status is "true". With "1", frequencies load
        // only in the device-detail flow with a device and status "false".
        createEnachViewModel.enachStatusResult.observe(viewLifecycleOwner) { it: RetailerEnachStatusResponse? ->
            if (it != null && it.error == "0") {
                // Only the first entry is read. An empty list leaves customerId unchanged.
                for (item in it.data) {
                    customerId = item.customerId.toString()
                    break
                }
                if (fromDeviceDetail) {
                    if (!deviceId.isNullOrEmpty()) {
                        if (status == "true") {
                            showAlert(
                                requireActivity(),
                                "Alert",
                                "Device already registered in eNACH !!"
                            )
                        } else {
                            fetchFrequencies()
                        }
                    }
                } else {
                    if (status == "true") {
                        // Do not popup on login/fragment load.
                    } else {
                        fetchFrequencies()
                    }
                }
            } else if (it != null && it.error == "1") {
                if (fromDeviceDetail) {
                    if (!deviceId.isNullOrEmpty()) {
                        if (status == "false") {
                            fetchFrequencies()
                        }
                    }
                } else {
                    // For login flow, do not show any popup.
                }
            }
        }

        createEnachViewModel.createEnachResult.observe(viewLifecycleOwner) { it: AddCustomerEnachResponse? ->
            if (it != null && it.error == "0") {
                // The server's status text must match this string exactly, including case and the
                // trailing period.
                if (it.status.equals("Customer Already Exists.")) {
                    showAlert(requireActivity(), "Alert", "Device already registered in eNACH !!")
                } else {
                    if (::pickerLauncher.isInitialized) {
                        try {
                            pickerLauncher.launch(arrayOf("*/*"))
                        } catch (_: Exception) { }
                    }
                    // A null message shows no dialog, so the user is not sent back to
                    // MainActivity.
                    it.message?.let { msg -> showAlert(requireActivity(), "Confirmation", msg) }
                }
            }
        }

        createEnachViewModel.frequencyResult.observe(viewLifecycleOwner) { it: FrequencyListResponse? ->
            if (it != null && it.responsecode == "0") {
                for (item in it.data!!) {
                    if (item.name == "Monthly") {
                        binding.etFrequency.setText(item.name.toString())
                        customerId = item.id.toString()
                        break
                    }
                }
            }
        }
    }

    /**
     * Every OK press goes to MainActivity, whatever the header says. Touching outside does not
     * close the dialog.
     */
    private fun showAlert(context: Context, header: String?, msg: String?) {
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
            dialog.dismiss()
            val enachIntent = Intent(requireActivity(), MainActivity::class.java)
            enachIntent.putExtra(ConstantDateUtils.COMING_FROM, "")
            startActivity(enachIntent)
        }
        dialog.show()
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time.
     */
    private fun validateAndSubmit() {
        val name = binding.etCustomerName.textString()
        val mobile = binding.etMobileNumber.textString()
        val email = binding.etCustomerEmail.textString()
        val purpose = binding.etPurpose.textString()
        val frequency = binding.etFrequency.textString()
        // These are the displayed strings, not selectedDate.
        val startDate = binding.etStartDate.text.toString()
        val endDate = binding.etEndDate.text.toString()
        val emiAmount = binding.etEmiAmount.text.toString()

        if (name.isEmpty()) {
            binding.etCustomerName.error = "Enter name"
            return
        }
        // Only the length is checked, so any 10 characters pass.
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
        // Hidden fields, which are hidden whenever a device is linked, skip these checks.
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
            // toLongOrNull gives null for text that is not a number, so only text that parses to
            // zero, such as "0" or "00", is rejected here.
            if (emiAmount.toLongOrNull() == 0L) {
                binding.etEmiAmount.error = "Amount must be greater than 0"
                return
            }
        }

        // With a device linked, the amount field is hidden and null is sent.
        val chargesDeductedText = if (deviceId.isNullOrEmpty()) {
            binding.etEmiAmount.textString()
        } else {
            null
        }

        // Dates are only sent when no device is linked
        val startDateNew = if (deviceId.isNullOrEmpty()) startDate else ""
        val endDateNew = if (deviceId.isNullOrEmpty()) endDate else ""

        // Checked sends "1" and unchecked sends "2".
        val isCheckBox = if (binding.cbDeductCharges.isChecked) "1" else "2"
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
        createEnachViewModel.addEnachDataRequest(request)
    }

    private fun fetchFrequencies() {
        createEnachViewModel.getFrequencyList()
    }

}
