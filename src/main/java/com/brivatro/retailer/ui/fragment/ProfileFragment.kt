package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.brivatro.retailer.ui.activity.SignInActivity
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.ProfileViewModel
import com.brivatro.retailer.viewmodel.ProfileViewModelFactory
import com.qnextechnologies.retailer.R
import app.ui.ProfileBinding

/**
 * Shows the retailer's profile, balance and e-NACH KYC status, and links to support, MPIN,
 * password, payment QR and e-NACH screens.
 */
class ProfileFragment : Fragment() {

    private lateinit var binding: ProfileBinding
    private val profileViewModel: ProfileViewModel by viewModels { ProfileViewModelFactory() }
    private var fullName = ""
    private var company = ""
    private var email = ""
    private var address = ""
    private var cityState = ""
    private var phone = ""
    private var userName = ""
    private var balance = ""
    private var kycStatus = ""
    private var mpinStatus = ""
    private var version = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Data is refetched on every resume, so edits made on the linked screens show up on return.
     * With no network nothing is requested and the last shown values stay.
     */
    override fun onResume() {
        super.onResume()
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            UserPrefs.USER_ID.let { profileViewModel.fetchProfileView(it) }
            UserPrefs.USER_ID.let { profileViewModel.fetchRetailerEnachStatus(it) }
        }
    }

    private var primaryColor = 0
    private var blackColor = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolved before the observers are registered because every label span uses them. Left at
        // 0 they would be a fully transparent color.
        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        blackColor = ContextCompat.getColor(requireContext(), R.color.black)

        val appversion =
            context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName ?: "unknown"

        binding.tvVersion.text =  appversion

        binding.ivSupport.setOnClickListener {
            view.findNavController().navigate(R.id.profileFragment_to_supportFragment)
        }

        binding.tvSetMpin.setOnClickListener {
            view.findNavController().navigate(R.id.profileFragment_to_setMpinFragment)
        }

        binding.tvSetPassword.setOnClickListener {
            view.findNavController().navigate(R.id.profileFragment_to_setPasswordFragment)
        }

        binding.tvPaymentQr.setOnClickListener {
            view.findNavController().navigate(R.id.profileFragment_to_paymentQrFragment)
        }

        binding.tvEnachKyc.setOnClickListener {
            view.findNavController().navigate(R.id.profileFragment_to_enachFragment)
        }

        // Requests a retailer verification code for the logged-in mobile number
        fun requestProfileByPhone() {
            val map = HashMap<String, String>()
            map["phoneNumber"] = UserPrefs.USER_MOB
            profileViewModel.fetchRetailerVerificationCode(map)
        }

        binding.btnLogout.setOnClickListener {
            DialogUtils.confirmYesNo(
                requireActivity(),
                "Alert!",
                "Do you really want to logout?",
                "Yes", "No", {
                    // Stored user data is cleared before SignInActivity starts, so the new screen
                    // does not see the old session.
                    UserPrefs.clearData()
                    it.cancel()
                    val intent = Intent(requireActivity(), SignInActivity::class.java)
                    // CLEAR_TASK empties the task, so Back cannot return to this screen after
                    // logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    requireActivity().finish()
                }, { d -> d.cancel() }
            )
        }

        binding.tvGenerateVerificationCode.setOnClickListener {
            requestProfileByPhone()
        }

        profileViewModel.profileView.observe(viewLifecycleOwner) { response ->
            val profile = response?.data ?: return@observe
            fullName = profile.fullName.orEmpty()
            company = profile.companyName.orEmpty()
            email = profile.email.orEmpty()
            address = profile.address.orEmpty()
            cityState = profile.cityState.orEmpty()
            phone = profile.mobile.orEmpty()
            userName = profile.userName.orEmpty()
            binding.tvFullName.text = fullName
            binding.tvUserName.text = buildTwoColorText("User Name: ", userName, primaryColor, blackColor)
            binding.tvCompany.text = buildTwoColorText("Company: ", company, primaryColor, blackColor)
            binding.tvEmail.text = buildTwoColorText("Email: ", email, primaryColor, blackColor)
            binding.tvPhone.text = buildTwoColorText("Phone: ", phone, primaryColor, blackColor)
            binding.tvAddress.text = buildTwoColorText("Address: ", address, primaryColor, blackColor)
            binding.tvCityState.text = buildTwoColorText("City/State: ", cityState, primaryColor, blackColor)
        }
        profileViewModel.enachStatusResult.observe(viewLifecycleOwner) { response ->
            kycStatus = response?.status.orEmpty()
            binding.tvEnachKyc.text = buildTwoColorText("E-NACH KYC: ", kycStatus, primaryColor, blackColor)
        }
        profileViewModel.profileResult.observe(viewLifecycleOwner) { response ->
            balance = response?.balance.orEmpty()
            mpinStatus = response?.mpinStatus.orEmpty()
            binding.tvBalance.text = buildTwoColorText("Balance: ", balance, primaryColor, blackColor)
        }
        profileViewModel.retailerVeryficationCodeResult.observe(viewLifecycleOwner) { response ->
            response?.message?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        }
    }


    companion object {
        /**
         * Colors the label with color1 and the value with color2. For "Phone: " plus "98765",
         * chars 0 to 7 get color1 and 7 to 12 get color2.
         */
        fun buildTwoColorText(
            textPart1: String,
            textPart2: String,
            color1: Int,
            color2: Int
        ): SpannableString {
            val fullText = "$textPart1$textPart2"
            val spannable = SpannableString(fullText)

            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
            spannable.setSpan(
                ForegroundColorSpan(color1),
                0,
                textPart1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                ForegroundColorSpan(color2),
                textPart1.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannable
        }
    }
}
