/*
 * Shows the retailer profile screen: it inflates the binding, fills in the app version, wires the
 * menu taps and observes the view model's results. Each time the fragment resumes with a network
 * available, it asks the view model for the profile and the e-NACH status of the stored user id.
 * The answers reach the screen through the observers registered in onViewCreated, which runs
 * before onResume, so the observers are in place before any request starts. buildTwoColorText is a
 * stateless helper that joins two strings into one text in two colours.
 */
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.brivatro.retailer.ui.EnachOnboadingActivity
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.ProfileViewModel
import com.qnextechnologies.retailer.R
import app.ui.ProfileBinding

class ProfileFragment : Fragment() {

    lateinit var binding: ProfileBinding
    /**
     * Scoped to this fragment, so the instance survives view recreation; the factory is built
     * without arguments.
     */
    private val profileViewModel: ProfileViewModel by viewModels { RetailerViewModelFactory() }
    var fullName = ""
    var company = ""
    var email = ""
    var address = ""
    var cityState = ""
    var phone = ""
    var userName = ""
    var balance = ""
    var kycStatus = ""
    var mpinStatus = ""
    var version = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes attachToRoot as false because the fragment manager adds the returned root to the
        // container itself.
        binding = ProfileBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no connected or connecting network, nothing is requested and the views keep
        // whatever they last showed.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            UserPrefs.USER_ID.let { profileViewModel.profileView(it) }
            UserPrefs.USER_ID.let { profileViewModel.retailerEnachStatus(it) }
        }
    }

    /**
     * Zero until onViewCreated resolves the theme colours, so they must not be read before the
     * view exists.
     */
    var primaryColor = 0
    var blackColor = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        blackColor = ContextCompat.getColor(requireContext(), R.color.black)

        // A null context or a missing versionName falls back to the literal "unknown".
        val appversion =
            context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName ?: "unknown"

        binding.tvVersion.text =  appversion

        // The menu: support, set MPIN, change password, payment QR, e-NACH KYC (the KYC in one
        // form, where the first commit navigated to the e-NACH screen; the KYC status line opens
        // the personal details), verification code and logout.
        binding.ivSupport.setOnClickListener(ProfileMenuClickListener(this, 0))
        binding.tvSetMpin.setOnClickListener(ProfileMenuClickListener(this, 1))
        binding.tvSetPassword.setOnClickListener(ProfileMenuClickListener(this, 2))
        binding.tvPaymentQr.setOnClickListener(ProfileMenuClickListener(this, 3))
        // This entry starts EnachOnboadingActivity directly instead of going through the shared
        // menu listener.
        binding.tvEnachKyc.setOnClickListener {
            startActivity(Intent(requireActivity(), EnachOnboadingActivity::class.java))
        }
        binding.tvUpdate.setOnClickListener(ProfileMenuClickListener(this, 4))
        binding.btnLogout.setOnClickListener(ProfileMenuClickListener(this, 5))
        binding.tvGenerateVerificationCode.setOnClickListener {
            requestProfileByPhone()
        }

        // Registering with viewLifecycleOwner removes each observer when the view is destroyed, so
        // a recreated view does not collect duplicate observers.
        profileViewModel.profileView.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileFragmentCallback(this, 2)))
        profileViewModel.profileResult.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileFragmentCallback(this, 0)))
        profileViewModel.enachStatusResult.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileFragmentCallback(this, 3)))
        profileViewModel.retailerVeryficationCodeResult.observe(viewLifecycleOwner, FunctionObserverAdapter(ProfileFragmentCallback(this, 1)))
    }

    // Requests a retailer verification code for the logged-in mobile number
    fun requestProfileByPhone() {
        // The request body has a single phoneNumber entry taken from the stored mobile number.
        val map = HashMap<String, String>()
        map["phoneNumber"] = UserPrefs.USER_MOB
        profileViewModel.retailerVeryficationCode(map)
    }

    companion object {
        /**
         * For ("KYC: ", "Done"), fullText is "KYC: Done", color1 covers 0 to 5 and color2 covers 5
         * to 9; the exclusive flags keep text inserted later at either edge from taking a span's
         * colour.
         */
        fun buildTwoColorText(
            textPart1: String,
            textPart2: String,
            color1: Int,
            color2: Int
        ): SpannableString {
            val fullText = "$textPart1$textPart2"
            val spannable = SpannableString(fullText)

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
