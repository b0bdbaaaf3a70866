/*
 * Collects a retailer's personal, firm, bank and tax identity details on one screen, verifies
 * email, Aadhaar, PAN and GST through PersonalDetailsViewModel, and then submits the whole record.
 * Start values come from the fragment arguments, and for status 0, 1 or 3 the screen also fetches
 * the stored KYC data and refills the fields from it. Each verify button sends a request, and a
 * LiveData observer handles the reply: PAN and GST replies complete at once, while email and
 * Aadhaar replies open an OTP dialog whose PIN sends a second request. A successful check sets a
 * verified flag, hides the button behind a tick, and saves that item at once through
 * updateVerificationData; the PAN, GST and Aadhaar checks also keep the reply as JSON.
 * submitDetails validates every field, requires the flags, and updates or uploads the record,
 * after which the upload observer opens DocumentDetailsFragment.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import databinding.FragmentPersonalDetailsBinding
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.PersonalDetailsViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.qnextechnologies.retailer.R
import java.io.File

/**
 * Holds the verification state in plain fields shared by the observers and submitDetails: the four
 * flags gate submission, and the three JSON strings are sent with the record.
 */
class PersonalDetailsFragment() : Fragment() {

    // The values travel in the arguments, so the fragment manager can rebuild the fragment with
    // its no-argument constructor after a rotation or a process restore.
    constructor(status: String, userId: String, name: String, phone: String, email: String, city: String,
                state: String, address: String, company: String, gst: String) : this() {
        arguments = bundleOf("status" to status, "userId" to userId, "name" to name, "phone" to phone,
            "email" to email, "city" to city, "state" to state, "address" to address, "company" to company,
            "gst" to gst)
    }

    /**
     * Each getter reads the arguments on every access, so it throws if the fragment was built
     * without the ten-value constructor (requireArguments) or if a key is absent (the !!
     * operator).
     */
    val status: String get() = requireArguments().getString("status")!!
    val userId: String get() = requireArguments().getString("userId")!!
    val name: String get() = requireArguments().getString("name")!!
    val phone: String get() = requireArguments().getString("phone")!!
    val email: String get() = requireArguments().getString("email")!!
    val city: String get() = requireArguments().getString("city")!!
    val state: String get() = requireArguments().getString("state")!!
    val address: String get() = requireArguments().getString("address")!!
    val company: String get() = requireArguments().getString("company")!!
    val gst: String get() = requireArguments().getString("gst")!!
    lateinit var binding: FragmentPersonalDetailsBinding
    /**
     * Scoped to this fragment, so the view model and its LiveData outlive view recreation but not
     * the fragment itself; RetailerViewModelFactory builds it.
     */
    val enachOnboadingViewModel: PersonalDetailsViewModel by viewModels { RetailerViewModelFactory() }
    /**
     * These flags are set only by a successful verification reply or by the fetched KYC data, and
     * submitDetails refuses Aadhaar, GST and PAN values while their flag is false.
     */
    private var aadhaarVerified = false
    private var panVerified = false
    private var emailVerified = false
    private var gstVerified = false
    /**
     * Empty until the matching verification succeeds in this fragment instance; the Gson form of
     * the whole reply is stored here and sent both in the immediate update and in PrimaryDetails.
     */
    private var aadhaarDetailsJson: String = ""
    private var panDetailsJson: String = ""
    private var gstDetailsJson: String = ""
    /**
     * These document values are passed unchanged to DocumentDetailsFragment once the KYC upload
     * succeeds.
     */
    var adhaar_back : String =""
    var adhaar_front :String =""
    var check_doc : String =""
    var gstin_doc : String =""
    var pan_back : String =""
    var pan_front : String =""
    var retailer_image : String =""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentPersonalDetailsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flags are plain fields, so when the view is rebuilt while this fragment instance is
        // still alive, these checks restore the tick icons that a fresh layout would not show.
        if (emailVerified) {
            binding.btnVerifyEmail.visibility = View.GONE

            binding.ivVerifyEmail.visibility = View.VISIBLE
        }

        if (aadhaarVerified) {
            binding.btnVerifyAadhar.visibility = View.GONE

            binding.ivVerifyAadhar.visibility = View.VISIBLE
        }
        if (gstVerified) {
            binding.btnVerifyGst.visibility = View.GONE
            binding.ivVerifyGst.visibility = View.VISIBLE
        }

        if (panVerified) {
            binding.btnVerifyPan.visibility = View.GONE

            binding.ivVerifyPan.visibility = View.VISIBLE
        }

        // The same listener class is also attached to the form download link with 1 instead of 0;
        // the business type list itself arrives through the enachBusinessType observer further
        // down.
        binding.etBusinessType.setOnClickListener(PersonalDetailsClickListener(this, 0))
        // Unlike the fields below, a GST number passed in is shown but not locked, so it can still
        // be edited and verified here.
        if (gst.isNotEmpty()) {
            binding.etGstNumber.setText(gst)
        } else {
            binding.etGstNumber.isFocusable = true
            binding.etGstNumber.isFocusableInTouchMode = true
        }

        // Each prefilled value locks its field against editing, while an empty value leaves it
        // editable so the user can type it.
        if (name.isNotEmpty()) {
            binding.etName.setText(name)
            binding.etName.isFocusable = false
        } else {
            binding.etName.isFocusable = true
            binding.etName.isFocusableInTouchMode = true
        }

        if (phone.isNotEmpty()) {
            binding.etPhoneNumber.setText(phone)
            binding.etPhoneNumber.isFocusable = false
        } else {
            binding.etPhoneNumber.isFocusable = true
            binding.etPhoneNumber.isFocusableInTouchMode = true
        }

        if (email.isNotEmpty()) {
            binding.etEmail.setText(email)
            binding.etEmail.isFocusable = false
        } else {
            binding.etEmail.isFocusable = true
            binding.etEmail.isFocusableInTouchMode = true
        }

        if (city.isNotEmpty()) {
            binding.etMemberCity.setText(city)
            binding.etMemberCity.isFocusable = false
        } else {
            binding.etMemberCity.isFocusable = true
            binding.etMemberCity.isFocusableInTouchMode = true
        }

        if (state.isNotEmpty()) {
            binding.etMemberState.setText(state)
            binding.etMemberState.isFocusable = false
        } else {
            binding.etMemberState.isFocusable = true
            binding.etMemberState.isFocusableInTouchMode = true
        }

        if (address.isNotEmpty()) {
            binding.etFirmAddress.setText(address)
            binding.etFirmAddress.isFocusable = false
        } else {
            binding.etFirmAddress.isFocusable = true
            binding.etFirmAddress.isFocusableInTouchMode = true
        }

        if (company.isNotEmpty()) {
            binding.etFirmName.setText(company)
            binding.etFirmName.isFocusable = false
        } else {
            binding.etFirmName.isFocusable = true
            binding.etFirmName.isFocusableInTouchMode = true
        }

        // The GST declaration form, saved to Downloads and opened
        binding.tvDownloadGstFrom.setOnClickListener(PersonalDetailsClickListener(this, 1))

        binding.btnVerifyEmail.setOnClickListener {
            verifyEmail()
        }
        binding.btnVerifyPan.setOnClickListener {
            verifyPan()
        }
        binding.btnVerifyGst.setOnClickListener {
            verifyGst()
        }
        binding.btnVerifyAadhar.setOnClickListener {
            sendAadhaarOtp()
        }
        binding.btnSave.setOnClickListener {
            submitDetails()
        }

        // Statuses 0, 1 and 3 fetch the stored KYC record; the reply fills the form in the
        // fetchEnachKyc observer, overwriting the argument values set above.
        if(status == "0" || status == "1" || status == "3")
        {
            val userId = UserPrefs.instance.USER_ID
            enachOnboadingViewModel.fetchEnachKYCDetails(userId)
        }
        enachOnboadingViewModel.aadhaarRequest.observe(viewLifecycleOwner) {
        }
        // The event is read through contentIfNotHandled, so the block runs only when that returns
        // content; a success without cardData leaves the PAN unverified with no message.
        enachOnboadingViewModel.panVerificationResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->

                    response.cardData?.let {
                        // The PAN number is read from the field when the reply arrives, not when
                        // the request was sent.
                        onPanVerified(response, it, binding.etPanNumber.text.toString())
                    }

                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        enachOnboadingViewModel.gstVerificationResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    response.data?.let {
                        onGstVerified(response, it)
                    }
                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // An OTP dialog opens only when error is 0 and a reference id is present; error 0 with a
        // null ref_id does nothing at all.
        enachOnboadingViewModel.sendAadhaarOTPResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    if (response.error == 0) {
                        val refId = response.ref_id
                        if (refId != null) showOtpPopup(refId)
                    } else {
                        Toast.makeText(requireActivity(), response.msg, Toast.LENGTH_LONG).show()
                    }
                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // Only status 1 counts as verified; any other status shows the server message and leaves
        // the flag false so submission stays blocked.
        enachOnboadingViewModel.aadhaarVerificationResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    if (response.status == 1) {
                        // The flag, JSON and locked field are set before the update map is built,
                        // because the map sends aadhaarDetailsJson and the number read from the
                        // now-locked field.
                        aadhaarVerified = true
                        val json = Gson().toJson(response)
                        aadhaarDetailsJson = json
                        binding.etAadharNumber.isFocusable = false
                        binding.btnVerifyAadhar.visibility = View.GONE
                        // Removing the listener as well as hiding the button stops a second
                        // verification of the same number.
                        binding.btnVerifyAadhar.setOnClickListener(null)
                        binding.btnVerifyAadhar.isClickable = false
                        binding.ivVerifyAadhar.visibility = View.VISIBLE

                        val aadhaarNumber = binding.etAadharNumber.text.toString()
                        val userId = UserPrefs.instance.USER_ID
                        val updateData = HashMap<String, String>()
                        updateData["userId"] = userId
                        updateData["adhaar_no"] = aadhaarNumber
                        updateData["member_aadhar_details"] = aadhaarDetailsJson
                        updateData["member_aadhar_verify"] = "1"
                        enachOnboadingViewModel.updateVerificationData(updateData)
                    } else {
                        Toast.makeText(requireActivity(), response.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // The OTP entered is checked: the email is verified.
        enachOnboadingViewModel.emailVerificationResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    if (response.error == 0) {
                        // Email verification stores no reply JSON; only the email text and the
                        // verify marker are sent in the update.
                        emailVerified = true
                        binding.etEmail.isFocusable = false
                        binding.btnVerifyEmail.visibility = View.GONE
                        binding.btnVerifyEmail.setOnClickListener(null)
                        binding.btnVerifyEmail.isClickable = false
                        binding.ivVerifyEmail.visibility = View.VISIBLE
                        val email = binding.etEmail.text.toString()
                        val userId = UserPrefs.instance.USER_ID
                        val updateData = HashMap<String, String>()
                        updateData["userId"] = userId
                        updateData["email"] = email
                        updateData["member_email_verify"] = "1"
                        enachOnboadingViewModel.updateVerificationData(updateData)
                    } else {
                        Toast.makeText(requireActivity(), response.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // The OTP was sent to the email: it is asked for.
        enachOnboadingViewModel.sendEmailOTPResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    if (response.error == 0) {
                        // With error 0 but no data or no otpReferenceId, no dialog is shown and
                        // nothing is reported.
                        response.data?.otpReferenceId?.let { refId ->
                            showEmailOtpVerificationDialog(refId)
                        }
                    } else {
                        Toast.makeText(requireActivity(), response.msg, Toast.LENGTH_LONG).show()
                    }
                }
                result.onFailure { err ->
                    Toast.makeText(
                        requireActivity(),
                        err.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // The picker lists the keys of the returned data; choosing an entry writes that key into
        // the business type field, and status must be exactly true, so null counts as failure.
        enachOnboadingViewModel.enachBusinessType.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { result ->
                result.onSuccess { response ->
                    if (response.status == true) {
                       response.data?.let {
                           val businessTypeList = it.map { type -> type.key }
                           val businessTypes = businessTypeList.toTypedArray()
                           val builder = MaterialAlertDialogBuilder(
                               requireContext()
                           )
                           builder.setTitle("Select Business Type")
                           builder.setItems(businessTypes) { dialog: DialogInterface?, which: Int ->
                               val selectedType = businessTypes[which]
                               binding.etBusinessType.setText(selectedType)
                           }
                           builder.show()
                       }
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                result.onFailure { error ->
                    Toast.makeText(requireActivity(),
                        error.localizedMessage ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // This LiveData is not wrapped in a one-time event, so the null check lets the reset below
        // pass through without acting.
        enachOnboadingViewModel.uploadEnachKyc.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                result.onSuccess { response ->
                    if (response.status) {
                        CommonUtils.showToast(requireActivity(),response.message.orEmpty())
                        // On success the document screen is shown in the activity's
                        // frameContainer, carrying the document values held by this fragment.
                        val fKey = DocumentDetailsFragment(adhaar_back,adhaar_front,check_doc,gstin_doc,pan_back,pan_front,retailer_image
                        )
                        CommonUtils.showFragmentInContainer(fKey,requireActivity().supportFragmentManager,"documentDetailsFragment",requireActivity().findViewById(R.id.frameContainer))

                    } else {
                        Toast.makeText(requireActivity(), "Failed to add KYC details !!", Toast.LENGTH_SHORT)
                            .show()
                    }
                    // Clearing the stored value stops a rebuilt view from observing the old
                    // success again and opening the document screen a second time; the failure
                    // branch does not reset it.
                    enachOnboadingViewModel.uploadEnachKycMutable.value = null
                }
                result.onFailure { error ->
                    Toast.makeText(requireActivity(),
                        error.localizedMessage ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // Reached only after fetchEnachKYCDetails runs for status 0, 1 or 3; a success with a null
        // body changes nothing.
        enachOnboadingViewModel.fetchEnachKyc.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    val enachKycDetails: EnashKycFetchDataResponse?
                    enachKycDetails = it.getOrNull()
                    if (enachKycDetails != null) {
                        binding.etName.setText(enachKycDetails.name)
                        binding.etPhoneNumber.setText(enachKycDetails.phone)
                        binding.etAltPhoneNumber.setText(enachKycDetails.altPhone)
                        binding.etEmail.setText(enachKycDetails.mailId)
                        binding.etFirmName.setText(enachKycDetails.firmName)
                        binding.etBusinessType.setText(enachKycDetails.businessType)
                        binding.etFirmAddress.setText(enachKycDetails.firmAddress)
                        binding.etMemberCity.setText(enachKycDetails.city)
                        binding.etMemberState.setText(enachKycDetails.state)
                        binding.etMemberPincode.setText(enachKycDetails.pincode)
                        binding.etPanNumber.setText(enachKycDetails.pencardNumber)
                        binding.etAadharNumber.setText(enachKycDetails.aadharNumber)
                        binding.etAccountNumber.setText(enachKycDetails.accountNumber)
                        binding.etIfscNumber.setText(enachKycDetails.ifscNumber)
                        binding.etGstNumber.setText(enachKycDetails.gstNumber)
                        // PAN, Aadhaar and GST are locked whatever their verification state, so a
                        // fetched but unverified number can be verified but not edited here.
                        binding.etPanNumber.isFocusable = false
                        binding.etAadharNumber.isFocusable = false
                        binding.etGstNumber.isFocusable = false
                        // Comparing the text form means only a value that prints as exactly 1
                        // marks an item verified; 0, null or anything else leaves the flag
                        // unchanged. Only the flags are restored here, not the reply JSON, so
                        // those JSON fields stay empty unless verification runs again.
                        if (enachKycDetails.verifiedPan.toString() == "1") {
                            panVerified = true

                            binding.btnVerifyPan.visibility = View.GONE

                            binding.ivVerifyPan.visibility = View.VISIBLE
                        }
                        if (enachKycDetails.verifyAadhaar.toString() == "1") {
                            aadhaarVerified = true
                            binding.btnVerifyAadhar.visibility = View.GONE

                            binding.ivVerifyAadhar.visibility = View.VISIBLE
                        }
                        if (enachKycDetails.verifyGst.toString() == "1") {
                            binding.etGstNumber.isFocusable = false
                            gstVerified = true
                            binding.btnVerifyGst.visibility = View.GONE
                            binding.ivVerifyGst.visibility = View.VISIBLE
                        }

                        if (enachKycDetails.verifiedEmail.toString() == "1") {
                            emailVerified = true
                            binding.btnVerifyEmail.visibility = View.GONE
                            binding.ivVerifyEmail.visibility = View.VISIBLE
                        }
                    }
                }

                it.isFailure -> {
                    Toast.makeText(
                        requireActivity(),
                        it.exceptionOrNull()?.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {

                }

            }
        }
    }

    /**
     * Called from the Aadhaar OTP dialog with the reference id from the send reply; the dialog
     * stays open on a bad PIN so the user can correct it.
     */
    fun verifyAadhaarOtp(
        pinView: PinView?,
        dialogOtp: Dialog,
        refID: String
    ) {

        var otpStr = pinView?.text?.toString()
        otpStr = otpStr?.trim()
        // After trimming the PIN must be exactly six characters; for example " 12345 " trims to
        // five and only shows the toast.
        if (otpStr.isNullOrEmpty() || otpStr.length != 6) {
            Toast.makeText(requireActivity(), "Please enter six digit OTP !!", Toast.LENGTH_SHORT)
                .show()
            return
        }
        dialogOtp.dismiss()
        val aadhaarInp = binding.etAadharNumber.text.toString()
        // IntRange.random is inclusive at both ends, so this request id always has nine digits,
        // from 100000000 up to 999999999.
        val aadhaarRandomNum = (100000000..999999999).random().toString()
        val params = HashMap<String, String>()
        params["ref_id"] = refID
        params["otp"] = otpStr
        params["aadhaar_no"] = aadhaarInp
        params["partner_request_id"] = aadhaarRandomNum
        enachOnboadingViewModel.aadharVerificationRequest(params)
    }

    /**
     * Invoked from the PAN observer only when the reply has card data; it records the reply, marks
     * PAN verified and saves the result at once.
     */
    private fun onPanVerified(
        response: PanVerificationResponse,
        pan: CardData,
        panNumber: String
    ) {
        val json = Gson().toJson(response)
        panDetailsJson = json
        panVerified = true
        binding.etPanNumber.isFocusable = false
        // A registered name from the reply replaces the typed name; the name is read back from the
        // field afterwards, so the update sends the registered name when present and the typed one
        // otherwise.
        pan.registered_name?.let {
            binding.etName.setText(it)
        }
        binding.btnVerifyPan.visibility = View.GONE
        binding.btnVerifyPan.setOnClickListener(null)
        binding.btnVerifyPan.isClickable = false
        binding.ivVerifyPan.visibility = View.VISIBLE
        val name = binding.etName.text.toString()
        val userId = UserPrefs.instance.USER_ID

        val updateData = HashMap<String, String>()
        updateData["userId"] = userId
        updateData["name"] = name
        updateData["member_pan_details"] = panDetailsJson
        updateData["pan_no"] = panNumber
        updateData["member_pan_verify"] = "1"
        enachOnboadingViewModel.updateVerificationData(updateData)
    }

    /**
     * Invoked from the GST observer when the reply carries data; the legal name and principal
     * address replace the firm fields when present.
     */
    private fun onGstVerified(
        response: GstVerificationResponse,
        gst: GstData
    ) {
        gstVerified = true
        val json = Gson().toJson(response)
        gstDetailsJson = json
        binding.etGstNumber.isFocusable = false
        val legalName = gst.legal_name_of_business
        val address = gst.principal_place_address
        legalName?.let {
            binding.etFirmName.setText(it)
        }
        address?.let {
            binding.etFirmAddress.setText(it)
        }
        binding.btnVerifyGst.visibility = View.GONE
        binding.btnVerifyGst.setOnClickListener(null)
        binding.btnVerifyGst.isClickable = false
        binding.ivVerifyGst.visibility = View.VISIBLE
        val gstNumber = binding.etGstNumber.text.toString()
        val userId = UserPrefs.instance.USER_ID
        val updateData = HashMap<String, String>()
        updateData["userId"] = userId
        updateData["gstin_no"] = gstNumber
        // These two values come from the reply rather than the fields, with orEmpty turning a
        // missing value into an empty string.
        updateData["firm_name"] = legalName.orEmpty()
        updateData["member_firm_address"] = address.orEmpty()
        updateData["member_gst_verify"] = "1"
        updateData["member_gst_details"] = gstDetailsJson
        enachOnboadingViewModel.updateVerificationData(updateData)
    }

    /**
     * Opens the Aadhaar PIN dialog; the width is 90 percent of the screen width from the system
     * resources, for example 1080 pixels gives 972.
     */
    private fun showOtpPopup(refId: String) {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.popup_otp_verification)
        dialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val pinView: PinView? = dialog.findViewById(R.id.pv_otp)
        val tvResendOtp: TextView? = dialog.findViewById(R.id.tv_resend_otp)
        val btnSubmit: View? = dialog.findViewById(R.id.btn_submit)
        // Resend closes this dialog before asking for a new OTP; the new send reply opens a fresh
        // dialog through the sendAadhaarOTPResult observer.
        tvResendOtp?.setOnClickListener {
            dialog.dismiss()
            sendAadhaarOtp()
        }
        btnSubmit?.setOnClickListener {
            pinView?.let {
                verifyAadhaarOtp(it, dialog, refId)
            } ?: Toast.makeText(
                requireActivity(),
                "Invalid Aadhaar Details !!",
                Toast.LENGTH_LONG
            ).show()
        }
        dialog.show()
    }

    /**
     * Builds a title and three label and value rows in a dialog that back press and outside taps
     * cannot close, so only its two buttons dismiss it.
     */
    private fun showGstDetailsDialog(
        title: String,
        label1: String,
        value1: String,
        label2: String,
        value2: String,
        label3: String,
        value3: String,
        onVerifyClick: () -> Unit
    ) {
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_gst_details, null)
        val tvTitle: TextView = dialogView.findViewById(R.id.tvTitle)
        val tvLabel1: TextView = dialogView.findViewById(R.id.tvLabel1)
        val tvValue1: TextView = dialogView.findViewById(R.id.tvValue1)
        val tvLabel2: TextView = dialogView.findViewById(R.id.tvLabel2)
        val tvValue2: TextView = dialogView.findViewById(R.id.tvValue2)
        val tvLabel3: TextView = dialogView.findViewById(R.id.tvLabel3)
        val tvValue3: TextView = dialogView.findViewById(R.id.tvValue3)
        tvTitle.text = title
        tvLabel1.text = label1
        tvValue1.text = value1
        tvLabel2.text = label2
        tvValue2.text = value2
        tvLabel3.text = label3
        tvValue3.text = value3
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)
            .create()
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnVerifyUpdate = dialogView.findViewById<Button>(R.id.btnVerifyUpdate)
        btnCancel.setOnClickListener { dialog.dismiss() }
        btnVerifyUpdate.setOnClickListener {
            // The callback runs before the dialog closes, so anything it starts sees the dialog
            // still showing.
            onVerifyClick.invoke()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Only emptiness is checked here; the GSTIN format is checked in submitDetails, and the reply
     * is handled by the gstVerificationResult observer.
     */
    fun verifyGst() {
        val gstNumber = binding.etGstNumber.text.toString()
        val randomNumber = CommonUtils.generateRandomCode()
        if (gstNumber.isNotEmpty()) {
            if (CommonUtils.isNetworkAvailable(requireActivity())) {
                val request = HashMap<String, String>()
                request["GSTIN"] = gstNumber
                request["partner_request_id"] = randomNumber
                enachOnboadingViewModel.gstVerificationRequest(request)
            } else {
                CommonUtils.showToast(
                    requireActivity(),
                    getString(R.string.internet_not_available)
                )
            }
        } else {
            CommonUtils.showToast(requireActivity(), getString(R.string.enter_gst_number))
        }
    }

    /**
     * The request pairs the PAN with a fresh id from CommonUtils.generateRandomCode; the format is
     * checked only at submission, and the reply goes to the panVerificationResult observer.
     */
    fun verifyPan() {
        val panNumber = binding.etPanNumber.text.toString()
        val randomNumber = CommonUtils.generateRandomCode()
        if (panNumber.isNotEmpty()) {
            if (CommonUtils.isNetworkAvailable(requireActivity())) {
                val request = HashMap<String, String>()
                request["pan_no"] = panNumber
                request["partner_request_id"] = randomNumber
                enachOnboadingViewModel.panVerificationRequest(request)
            } else {
                CommonUtils.showToast(
                    requireActivity(),
                    getString(R.string.internet_not_available)
                )
            }
        } else {
            CommonUtils.showToast(requireActivity(), getString(R.string.enter_pan_number))
        }
    }

    // Sends an OTP to the email; the PIN dialog follows.
    fun verifyEmail() {
        // The address is trimmed for the request, while verifyEmailOtp and submitDetails read the
        // field without trimming.
        val email = binding.etEmail.text.toString().trim()
        val verificationId = CommonUtils.generateRandomCode()
        if (email.isNotEmpty()) {
            if (CommonUtils.isNetworkAvailable(requireActivity())) {
                val request = HashMap<String, String>()
                request["mail_id"] = email
                enachOnboadingViewModel.sentEmailVerificationOTPRequest(request)
            } else {
                CommonUtils.showToast(
                    requireActivity(),
                    getString(R.string.internet_not_available)
                )
            }
        } else {
            CommonUtils.showToast(requireActivity(), getString(R.string.enter_email_id))
        }
    }
    /**
     * Checks connectivity directly through ConnectivityManager, where connected or still
     * connecting both count as online; the reply reaches the sendAadhaarOTPResult observer.
     */
    fun sendAadhaarOtp() {
        val aadhaarNumber = binding.etAadharNumber.text.toString()

        if (aadhaarNumber.isNotEmpty()) {
            val activeNetworkInfo =
                (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                val request = HashMap<String, String>()
                request["aadhaar_no"] = aadhaarNumber
                enachOnboadingViewModel.sentAadharVerificationOTPRequest(request)
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.internet_not_available),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            Toast.makeText(
                requireActivity(),
                getString(R.string.enter_aadhar_number),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same layout and sizing as the Aadhaar dialog, but resend and submit go to the email flow;
     * the reference id is not passed on to verifyEmailOtp.
     */
    private fun showEmailOtpVerificationDialog(refId: String) {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.popup_otp_verification)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window!!.setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * .9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val pinView: PinView? = dialog.findViewById(R.id.pv_otp)
        val tvResendOtp = dialog.findViewById<TextView>(R.id.tv_resend_otp)
        val btnSubmit = dialog.findViewById<View>(R.id.btn_submit)
        tvResendOtp.setOnClickListener {
            dialog.dismiss()
            verifyEmail()
        }
        btnSubmit.setOnClickListener {
            if (pinView != null) verifyEmailOtp(
                pinView,
                dialog
            ) else Toast.makeText(
                requireActivity(),
                "Something went wrong, try again later!!",
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.show()
    }

    /**
     * Applies the same six-character PIN rule as the Aadhaar check and sends the current email
     * field with the OTP; the reply goes to the emailVerificationResult observer.
     */
    fun verifyEmailOtp(pinView: PinView?, dialogOtp: Dialog) {
        var otpStr = pinView?.text?.toString()
        otpStr = otpStr?.trim()
        if (otpStr.isNullOrEmpty() || otpStr.length != 6) {
            Toast.makeText(requireActivity(), "Please enter six digit OTP !!", Toast.LENGTH_SHORT).show()
            return
        }
        dialogOtp.dismiss()
        val email = binding.etEmail.text.toString()
        val params = HashMap<String, String>()
        params["mail_id"] = email
        params["otp"] = otpStr
        enachOnboadingViewModel.emailVerificationRequest(params)
    }

    fun openPdf(file: File) {
        // The authority is the package name plus .fileprovider, which must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // The read grant lets the viewer open the content URI, and NO_HISTORY keeps the viewer
            // out of the back stack once the user leaves it.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "No PDF viewer found", Toast.LENGTH_SHORT).show()
        }
    }

    fun submitDetails() {
        // Errors from an earlier attempt are cleared first, so only the current problems stay
        // highlighted.
        binding.etName.error = null
        binding.etPhoneCountryCode.error = null
        binding.etPhoneNumber.error = null
        binding.etAltPhoneCountryCode.error = null
        binding.etAltPhoneNumber.error = null
        binding.etEmail.error = null
        binding.etFirmName.error = null
        binding.etFirmAddress.error = null
        binding.etMemberCity.error = null
        binding.etMemberState.error = null
        binding.etMemberPincode.error = null
        binding.etBusinessType.error = null
        binding.etAadharNumber.error = null
        binding.etAccountNumber.error = null
        binding.etIfscNumber.error = null
        binding.etGstNumber.error = null
        binding.etPanNumber.error = null
        // Every field is checked rather than stopping at the first failure, so all bad fields show
        // errors in one pass; isValid collects the result.
        var isValid = true
        // A blank field yields null and an error; the later toString calls run only when isValid
        // is still true, which means these values are non-null then.
        val name = binding.etName.text?.takeIf { !it.isBlank() }?.toString() ?: run {
            binding.etName.error = "Name cannot be empty"
            isValid = false
            null
        }
        val phoneCountryCode = binding.etPhoneCountryCode.text.toString()
        val phoneNumber = binding.etPhoneNumber.text.toString()
        when {
            phoneCountryCode.isBlank() -> {
                binding.etPhoneCountryCode.error = "Country code required"
                isValid = false
            }

            // The country code must be exactly +91, so "91" or "+ 91" are rejected.
            phoneCountryCode != "+91" -> {
                binding.etPhoneCountryCode.error = "Invalid country code (e.g., +91)"
                isValid = false
            }
        }

        when {
            phoneNumber.isBlank() -> {
                binding.etPhoneNumber.error = "Phone number required"
                isValid = false
            }

            // The number must be exactly ten ASCII digits, so "98765 43210" fails because of the
            // space.
            !phoneNumber.matches(Regex("\\d{10}")) -> {
                binding.etPhoneNumber.error = "Invalid phone number (10 digits)"
                isValid = false
            }
            else -> {
                if (!phoneNumber.matches(Regex("\\d{10}"))) {
                    binding.etPhoneNumber.error = "Invalid phone number (10 digits)"
                    isValid = false
                }
            }
        }
        val altPhoneCountryCode = binding.etAltPhoneCountryCode.text.toString()
        val altPhoneNumber = binding.etAltPhoneNumber.text.toString()
        // The alternate number is optional: it is validated only when either part has text, so a
        // code of +91 with an empty number gives "Alternate phone number required".
        if (!altPhoneCountryCode.isBlank() || !altPhoneNumber.isBlank()) {
            when {
                altPhoneCountryCode.isBlank() -> {
                    binding.etAltPhoneCountryCode.error =
                        "Country code required for alternate number"
                    isValid = false
                }

                altPhoneCountryCode != "+91" -> {
                    binding.etAltPhoneCountryCode.error = "Invalid country code (e.g., +91)"
                    isValid = false
                }
            }
            when {
                altPhoneNumber.isBlank() -> {
                    binding.etAltPhoneNumber.error = "Alternate phone number required"
                    isValid = false
                }

                !altPhoneNumber.matches(Regex("\\d{10}")) -> {
                    binding.etAltPhoneNumber.error = "Invalid alternate phone number (10 digits)"
                    isValid = false
                }
            }
        }
        val email = binding.etEmail.text.toString()
        when {
            email.isBlank() -> {
                binding.etEmail.error = "Email cannot be empty"
                isValid = false
            }

            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                binding.etEmail.error = "Invalid email format"
                isValid = false
            }
        }
        val firmName = binding.etFirmName.text?.takeIf { !it.isBlank() }?.toString()
            ?: run {
                binding.etFirmName.error = "Firm Name cannot be empty"
                isValid = false
                null
            }
        val firmAddress = binding.etFirmAddress.text?.takeIf { !it.isBlank() }
            ?.toString() ?: run {
            binding.etFirmAddress.error = "Firm Address cannot be empty"
            isValid = false
            null
        }
        val memberCity = binding.etMemberCity.text?.takeIf { !it.isBlank() }
            ?.toString() ?: run {
            binding.etMemberCity.error = "City cannot be empty"
            isValid = false
            null
        }
        val memberState = binding.etMemberState.text?.takeIf { !it.isBlank() }
            ?.toString() ?: run {
            binding.etMemberState.error = "State cannot be empty"
            isValid = false
            null
        }
        val memberPincode = binding.etMemberPincode.text.toString()
        when {
            memberPincode.isBlank() -> {
                binding.etMemberPincode.error = "Pincode cannot be empty"
                isValid = false
            }

            !memberPincode.matches(Regex("\\d{6}")) -> {
                binding.etMemberPincode.error = "Invalid pincode (6 digits)"
                isValid = false
            }
        }
        val businessType = binding.etBusinessType.text?.takeIf { !it.isBlank() }
            ?.toString() ?: run {
            binding.etBusinessType.error = "Business Type cannot be empty"
            isValid = false
            null
        }
        val aadharNumber = binding.etAadharNumber.text.toString()
        when {
            aadharNumber.isBlank() -> {
                binding.etAadharNumber.error = "Aadhar Number cannot be empty"
                isValid = false
            }

            // The branches run in order and only the first failing one sets an error, so
            // "Unverified" appears only for a well-formed twelve-digit number.
            !aadharNumber.matches(Regex("\\d{12}")) -> {
                binding.etAadharNumber.error = "Invalid Aadhar number (12 digits)"
                isValid = false
            }

            !aadhaarVerified -> {
                binding.etAadharNumber.error = "Unverified Aadhar number"
                isValid = false
            }
        }
        val accountNumber = binding.etAccountNumber.text.toString()
        when {
            accountNumber.isBlank() -> {
                binding.etAccountNumber.error = "Account Number cannot be empty"
                isValid = false
            }

            !accountNumber.matches(Regex("\\d+")) -> {
                binding.etAccountNumber.error = "Invalid account number (numeric only)"
                isValid = false
            }
        }
        val ifscNumber = binding.etIfscNumber.text.toString()
        when {
            ifscNumber.isBlank() -> {
                binding.etIfscNumber.error = "IFSC Number cannot be empty"
                isValid = false
            }

            // An IFSC is eleven characters: four capital letters, a zero, then six capital letters
            // or digits, so "ABCD0123456" passes and "abcd0123456" fails.
            !ifscNumber.matches(Regex("[A-Z]{4}0[A-Z0-9]{6}")) -> {
                binding.etIfscNumber.error = "Invalid IFSC format"
                isValid = false
            }
        }
        var gstNumber = binding.etGstNumber.text.toString()
        // GST is optional; when given, it must match the fifteen-character pattern, for example
        // "22ABCDE1234F1Z5", and must also be verified.
        if (gstNumber.isNotEmpty()) {
            val gstRegex = Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")
            if (!gstNumber.matches(gstRegex)) {
                binding.etGstNumber.error = "Invalid GST Number format"
                isValid = false
            } else if (!gstVerified) {
                binding.etGstNumber.error = "Unverified GST number"
                isValid = false
            }
        } else {
            binding.etGstNumber.error = null
        }
        val panNumber = binding.etPanNumber.text.toString()
        when {
            panNumber.isBlank() -> {
                binding.etPanNumber.error = "PAN Number cannot be empty"
                isValid = false
            }

            !panNumber.matches(Regex("^[A-Z]{5}[0-9]{4}[A-Z]{1}$")) -> {
                binding.etPanNumber.error = "Invalid PAN Number format (e.g., ABCDE1234F)"
                isValid = false
            }

            !panVerified -> {
                binding.etPanNumber.error = "Unverified PAN number"
                isValid = false
            }
        }
        // The record is built only when every check passed; each verify field becomes "1" or "0"
        // from its flag, and the JSON fields are empty for items not verified in this fragment
        // instance.
        val primaryDetails = if (isValid) {
            PrimaryDetails(
                userId = UserPrefs.instance.USER_ID,
                name = name.toString(),
                phone = phoneNumber,
                alt_phone = altPhoneNumber,
                email = email,
                firm_name = firmName.toString(),
                member_business_type = businessType.toString(),
                member_firm_address = firmAddress.toString(),
                member_city = memberCity.toString(),
                member_state = memberState.toString(),
                memberPinCode = memberPincode,
                pan_no = panNumber,
                adhaar_no = aadharNumber,
                bank_ac_no = accountNumber,
                bank_ifsc_code = ifscNumber,
                gstin_no = gstNumber,
                member_pan_verify = if (panVerified) "1" else "0",
                member_aadhar_verify = if (aadhaarVerified) "1" else "0",
                member_gst_verify = if (gstVerified) "1" else "0",
                member_email_verify = if (emailVerified) "1" else "0",
                member_aadhar_details = aadhaarDetailsJson ,
                member_pan_details = panDetailsJson,
                member_gst_details = gstDetailsJson
            )
        } else null
       // The property reads the arguments on each access, so one local copy serves both
       // comparisons below.
       val status=status
        if (primaryDetails != null) {
            // Status 1 or 3 updates the existing KYC record, and any other status, 0 included,
            // uploads a new one; the reply reaches the uploadEnachKyc observer.
            if (status == "1" || status == "3"){
                enachOnboadingViewModel.updateEnachKYCPersonalDetails(primaryDetails)
            }else{
                enachOnboadingViewModel.uploadEnachKYCPersonalDetails(primaryDetails)
            }

            Log.d("PrimaryDetails", "Collected Data: $primaryDetails")

        } else {
            Toast.makeText(
                requireActivity(),
                getString(R.string.please_correct_the_highlighted_errors),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
