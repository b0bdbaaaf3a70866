/*
 * Builds the retailer home dashboard: it binds the screen's buttons to click handlers, asks the
 * view models for counts, wallet, profile, banners, device lists and settings, and shows their
 * results. The loads start in onViewCreated, onResume and the refresh or tab actions, and their
 * results return through observers registered in onViewCreated, most of them passed to
 * HomeResultHandler by kind number. The companion helpers take the fragment as a parameter and use
 * its binding and view models, so they may only run while the view exists. A saved language code
 * is kept in the "Settings" preferences and is applied again on each view creation.
 */
package com.brivatro.retailer.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import app.ui.HomeDashboardBinding
import com.brivatro.retailer.data.model.Device
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.gson.Gson
import com.qnextechnologies.retailer.R
import java.util.Locale

/**
 * qrToBeOpen is only read in onViewCreated; when the system rebuilds the fragment with its
 * no-argument constructor the value is null, so no QR screen opens by itself.
 */
class HomeFragment(val qrToBeOpen: String? = null) : Fragment() {
    /**
     * Assigned in onCreateView; the companion helpers and result handlers reach the views through
     * it, so reading it before the view is inflated throws.
     */
    lateinit var binding: HomeDashboardBinding
    /**
     * The view models live as long as this fragment.
     */
    private val homeViewModel: HomeViewModel by viewModels { RetailerViewModelFactory() }
    private val customerSupportViewModel: CustomerSupportActivityViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * None of these is assigned in this class; each new instance starts with null, or the empty
     * string for enachKycStatus.
     */
    var walletData: WalletData? = null
    var oldVideoLink: String? = null
    var newVideoLink: String? = null
    var enachKycStatus: String = ""

    /**
     * Set to 1 to 4 by setFilterOne to setFilterFour just before loadSetting, so it tells the
     * settingResult handler which QR button was pressed; the start value 1 matches the new-device
     * QR button.
     */
    var filterMode: Int = 1

    /**
     * Changes the process default locale and this fragment's resources configuration, then stores
     * the code. Views already inflated keep their old text, so callers recreate the activity
     * afterwards, as onViewCreated and applyLanguage both do.
     */
    private fun setLocale(lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Save preference
        val prefs = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // apply writes in the background; the in-memory value is readable at once, which is what
        // the check in onViewCreated needs after recreate.
        prefs.edit().putString("My_Lang", lang).apply()
    }

    /**
     * Not assigned within this class; it starts null on each new instance.
     */
    var supportNumbers: String? = null

    private fun setWallpapper(device: Device) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater parameter is not used; attachToRoot is false because the fragment manager
        // adds the returned root to the container itself.
        binding = HomeDashboardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Reloads the figures that can change while the user is on another screen: device counts,
     * wallet balances, eNACH status and support details. It runs after onViewCreated, so the
     * observers already exist. When offline it does nothing and shows no message.
     */
    override fun onResume() {
        super.onResume()
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo may be null when no network exists, so the safe call makes the check
        // false and skips the loads.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            // The null second argument differs from the empty string that showSecondTabContent
            // passes for the sales summary request.
            homeViewModel.loadUserStaticCount(WalletTransactionRequest(UserPrefs.instance.USER_ID, null))
            homeViewModel.loadAllWalletBalance(hashMapOf("userId" to UserPrefs.instance.USER_ID))
            homeViewModel.loadRetailerEnachStatus(UserPrefs.instance.USER_ID)
            customerSupportViewModel.getSupportDetails()
        }
    }

    /**
     * Order: click handlers, the first loads, an optional automatic QR click, the language check,
     * then the observers. Loads started before the observers exist are not lost, because an
     * observer registered with observe receives the latest value already held.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both open the installation-video choice (the links come with the support details).
        binding.youtubeNotificationIcon.setOnClickListener(HomeFragmentClickListener(this, 16))
        binding.btnLanguage.setOnClickListener(HomeFragmentClickListener(this, 2))
        binding.layoutSetupNote.setOnClickListener(HomeFragmentClickListener(this, 16))

        // Each value is "1" when the profile enables the feature
        val oldDevice = UserPrefs.instance.OLDDEVICE
        val newDevice = UserPrefs.instance.NEWDEVICE
        val enach = UserPrefs.instance.ENACH

        // The QR section stays hidden until a result handler shows it.
        binding.llQr.visibility = View.GONE
        binding.tvEnrolledDeviceTitle.text = getString(R.string.enrolled_devices)
        // Toggles the support numbers between shown and hidden on each tap.
        binding.ivSupportIcon.setOnClickListener {
            binding.supportNumbersContainer.visibility =
                if (binding.supportNumbersContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Tapping the support numbers offers a call or WhatsApp to the first one.
        binding.sectionWLayout.setOnClickListener(HomeFragmentClickListener(this, 22))
        // The count cards open the device list with the matching filter.
        binding.tvTotalCount.setOnClickListener(HomeClickListener(this, 1))
        binding.llAllUser.setOnClickListener(HomeClickListener(this, 2))
        binding.cvEnrolledCount.setOnClickListener(HomeClickListener(this, 3))
        binding.cvTotalCount.setOnClickListener(HomeClickListener(this, 4))
        binding.cvInactiveCount.setOnClickListener(HomeClickListener(this, 5))
        binding.cvLockedCount.setOnClickListener(HomeClickListener(this, 6))
        binding.cvUnlockedCount.setOnClickListener(HomeFragmentClickListener(this, 27))
        binding.cvRemovedCount.setOnClickListener(HomeClickListener(this, 7))
        binding.cvPendingCount.setOnClickListener(HomeClickListener(this, 8))
        // Each QR button only records its filter mode and requests settings. The settingResult
        // observer shows the QR for that mode.
        binding.btnLiteQR.setOnClickListener { setFilterThree(this) }
        binding.llPendingKey.setOnClickListener(HomeClickListener(this, 10))
        binding.btnNewQR.setOnClickListener { setFilterOne(this) }
        binding.btnOldQR.setOnClickListener { setFilterTwo(this) }
        binding.btnDiagnosticDeviceQR.setOnClickListener { setFilterFour(this) }
        // Each add-device button opens registration only when the profile enables it ("1").
        binding.btnAddEnach.setOnClickListener(HomeActionListener(0, this, enach))
        binding.ivLogout.setOnClickListener(HomeFragmentClickListener(this, 1))
        binding.ivRefresh.setOnClickListener { refreshData(this) }
        binding.menuButton.setOnClickListener(HomeFragmentClickListener(this, 4))
        binding.btnAddCustomer.setOnClickListener(HomeFragmentClickListener(this, 5))
        binding.ivNotification.setOnClickListener(HomeFragmentClickListener(this, 6))
        binding.btnAddDeviceNew.setOnClickListener(HomeActionListener(1, this, newDevice))
        binding.btnAddDeviceOld.setOnClickListener(HomeActionListener(2, this, oldDevice))
        binding.btnAddParentControl.setOnClickListener(HomeFragmentClickListener(this, 7))
        binding.btnAddDeviceDiagnostic.setOnClickListener(HomeFragmentClickListener(this, 8))
        binding.btnAddIphone.setOnClickListener(HomeFragmentClickListener(this, 9))
        binding.userNameShown.text = UserPrefs.instance.USER_NAME
        // Cleared here; any retailer id text comes from later results.
        binding.retailerId.text = ""
        binding.btnSalesSummary.setOnClickListener { showSecondTabContent(this) }
        binding.btnRecentActivations.setOnClickListener { showFirstTabContent(this) }
        binding.llLicenseKey.setOnClickListener(HomeFragmentClickListener(this, 13))
        binding.iconD.setOnClickListener(HomeFragmentClickListener(this, 14))
        binding.deviceList.setOnClickListener(HomeFragmentClickListener(this, 15))
        binding.transactionHistory.setOnClickListener(HomeFragmentClickListener(this, 17))
        binding.retailerForm.setOnClickListener(HomeFragmentClickListener(this, 18))
        binding.transferPointForm.setOnClickListener(HomeFragmentClickListener(this, 19))
        binding.retailerList.setOnClickListener(HomeFragmentClickListener(this, 20))
        binding.profile.setOnClickListener(HomeFragmentClickListener(this, 21))
        binding.mpin.setOnClickListener(HomeFragmentClickListener(this, 23))
        binding.help.setOnClickListener(HomeFragmentClickListener(this, 24))
        binding.saleSummary.setOnClickListener(HomeFragmentClickListener(this, 25))
        binding.tvRecentActivation.setOnClickListener(HomeFragmentClickListener(this, 26))
        binding.tvAddTv.setOnClickListener(HomeFragmentClickListener(this, 28))
        binding.btnAddAntiTheft.setOnClickListener(HomeFragmentClickListener(this, 29))
        binding.btnAddSupremeLock.setOnClickListener(HomeClickListener(this, 0))
        // Wireless pairing: set up a customer's phone over wireless ADB or USB OTG.
        binding.actionButton.setOnClickListener(HomeFragmentClickListener(this, 10))

        // Loads the first page of ten recent devices with no date range, plus the profile and the
        // type "2" banners. Wallet, counts and support details are loaded in onResume, which runs
        // right after this.
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            homeViewModel.loadDeviceList(
                DeviceListRequest(
                    userId = UserPrefs.instance.USER_ID,
                    fromDate = "",
                    toDate = "",
                    limit = "10",
                    page = "1"
                )
            )
            homeViewModel.loadProfile(UserPrefs.instance.USER_ID)
            homeViewModel.loadBanner(hashMapOf("type" to "2"))
        }

        // Open the requested QR screen directly
        Log.d("QR", "qrToBeOpen = $qrToBeOpen")
        // Works like a tap on the matching QR button, which sets filterMode and calls loadSetting.
        // Null or any other string opens nothing.
        when (qrToBeOpen) {
            "lite" -> binding.btnLiteQR.performClick()
            "old" -> binding.btnOldQR.performClick()
            "new" -> binding.btnNewQR.performClick()
        }

        // Re-apply the saved language if it differs from the current one
        val savedLang = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
            .getString("My_Lang", "") ?: ""
        val currentLang = resources.configuration.locales[0].language
        // Locale(savedLang).language normalises the saved code the same way as the current
        // language, so equal codes are not seen as different. Example: saved "hi" with current
        // "en" calls setLocale("hi") and recreates. On the rebuilt view both are "hi", so the
        // branch is skipped and the activity does not recreate again.
        if (savedLang.isNotEmpty() && Locale(savedLang).language != currentLang) {
            setLocale(savedLang)
            requireActivity().recreate()
        }

        // Observers are bound to the view lifecycle, so they stop before the binding belongs to a
        // destroyed view.
        // Each result goes to HomeResultHandler, kind by kind.
        homeViewModel.homeStatus.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 0)))
        homeViewModel.profileResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 2)))
        homeViewModel.enachStatusResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 3)))
        homeViewModel.bannerResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 4)))
        homeViewModel.addDeviceResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 5)))
        homeViewModel.allWalletBalance.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 6)))
        // Device counts skip HomeResultHandler and go straight to onDeviceCountResult, which fills
        // the count cards and the chart.
        homeViewModel.userStaticCount.observe(viewLifecycleOwner) { result ->
            onDeviceCountResult(this, result)
        }
        homeViewModel.userSaleSummery.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 8)))
        homeViewModel.deviceListResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 9)))
        homeViewModel.settingResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 10)))
        customerSupportViewModel.supportResult.observe(viewLifecycleOwner, FunctionObserverAdapter(HomeResultHandler(this, 1)))
    }

    /**
     * Shows a dialog with the alert title and the disabled-feature text on the hosting activity.
     */
    fun showDisabledMessage() {
        CommonUtils.showErrorDialog(requireActivity(), getString(R.string.alert), getString(R.string.disabled_msg))
    }

    /**
     * appAddonId goes in the second argument; every other argument is null or false. The fragment
     * is shown in the activity's frameContainer under the tag "registerDeviceFragment".
     */
    fun openRegisterDevice(appAddonId:String?) {
        CommonUtils.showFragmentInContainer(
            RegisterDeviceFragment(null, appAddonId, null, null, false),
            requireActivity().supportFragmentManager,
            "registerDeviceFragment",
            requireActivity().findViewById(R.id.frameContainer)
        )
    }

    /**
     * Puts one bar per map entry at x positions 0, 1, 2 and so on, in the map's iteration order,
     * with the label at the same index. Example: {"Initiate" to 3, "Active" to 5} gives
     * BarEntry(0, 3) and BarEntry(1, 5) with labels "Initiate" and "Active".
     */
    private fun setupBarChart(data: Map<String, Int>) {
        val entries = ArrayList<BarEntry>()
        val labels = ArrayList<String>()
        var index = 0f
        data.forEach { (label, value) ->
            entries.add(BarEntry(index, value.toFloat()))
            // The keys passed by onDeviceCountResult have no "count" prefix, so they stay as they
            // are; removePrefix only changes keys that begin with it.
            labels.add(label.removePrefix("count"))
            index++
        }

        val dataSet = BarDataSet(entries, "Device Status")
        // Bar colours are taken from the material palette by index and repeat when there are more
        // bars than colours.
        dataSet.colors = ColorTemplate.MATERIAL_COLORS.toList()
        dataSet.valueTextColor = Color.BLACK
        dataSet.valueTextSize = 12f

        val barData = BarData(dataSet)
        binding.barChart.data = barData

        val xAxis = binding.barChart.xAxis
        xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps axis labels on whole indices, so each label lines up with
        // exactly one bar.
        xAxis.granularity = 1f
        xAxis.labelRotationAngle = -45f

        binding.barChart.axisRight.isEnabled = false
        binding.barChart.description = Description().apply { text = "App Status Summary" }
        binding.barChart.animateY(1000)
        binding.barChart.invalidate()
    }

    companion object {
        /**
         * Decodes JSON escape sequences in a string that arrived still escaped, by wrapping it in
         * quotes and parsing it as a JSON string. Example: the characters a\nb become "a", a line
         * break and "b". Null or empty gives null, and if Gson cannot parse the input, raw is
         * returned unchanged.
         */
        fun parseJsonString(raw: String?): String? {
            if (raw.isNullOrEmpty()) return null
            return try {
                Gson().fromJson("\"$raw\"", String::class.java)
            } catch (e: Exception) {
                raw
            }
        }
        /**
         * Repeats the onViewCreated loads and adds support details; wallet, counts and eNACH
         * status are not reloaded here. When offline it shows a short toast instead.
         */
        fun refreshData(fragment: HomeFragment) {
            val connectivityManager =
                fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetwork?.isConnectedOrConnecting == true) {
                fragment.homeViewModel.loadDeviceList(
                    DeviceListRequest(
                        userId = UserPrefs.instance.USER_ID,
                        fromDate = "",
                        toDate = "",
                        limit = "10",
                        page = "1"
                    )

                )
                fragment.homeViewModel.loadProfile(UserPrefs.instance.USER_ID)
                fragment.customerSupportViewModel.getSupportDetails()
                fragment.homeViewModel.loadBanner(hashMapOf("type" to "2"))

            } else {
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getString(R.string.no_internet_connection_),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * By the wiring in onViewCreated, 1 is the new-device QR, 2 the old-device QR, 3 the lite
         * QR and 4 the diagnostic-device QR. Each setter records the mode and then starts
         * loadSetting, so the settingResult handler sees the mode set here.
         */
        fun setFilterOne(fragment: HomeFragment) {
            fragment.filterMode = 1
            fragment.homeViewModel.loadSetting()
        }

        fun setFilterTwo(fragment: HomeFragment) {
            fragment.filterMode = 2
            fragment.homeViewModel.loadSetting()
        }

        fun setFilterThree(fragment: HomeFragment) {
            fragment.filterMode = 3
            fragment.homeViewModel.loadSetting()
        }

        fun setFilterFour(fragment: HomeFragment) {
            fragment.filterMode = 4
            fragment.homeViewModel.loadSetting()
        }

        /** Shows the recent activations tab. */
        fun showFirstTabContent(fragment: HomeFragment) {
            with(fragment.binding) {
                // Update tab button backgrounds and text colors
                btnSalesSummary.setBackgroundResource(R.drawable.bg_sales_summary)
                btnSalesSummary.setTextColor(ContextCompat.getColor(fragment.requireActivity(), android.R.color.black))
                btnRecentActivations.setBackgroundResource(R.drawable.btn_bg)
                btnRecentActivations.setTextColor(ContextCompat.getColor(fragment.requireActivity(), android.R.color.white))

                // Show/Hide corresponding content layouts
                recyclerRecentActivations.visibility = View.VISIBLE
                scSales.visibility = View.GONE
            }
            // Switching to this tab fetches the first ten devices again, only when online.
            val connectivityManager =
                fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetwork?.isConnectedOrConnecting == true) {
                fragment.homeViewModel.loadDeviceList(
                    DeviceListRequest(
                        userId = UserPrefs.instance.USER_ID,
                        fromDate = "",
                        toDate = "",
                        limit = "10",
                        page = "1"
                    )

                )
            }

        }

        /** Shows the sales summary tab. */
        fun showSecondTabContent(fragment: HomeFragment) {
            with(fragment.binding) {
                // Update tab button backgrounds and text colors
                btnSalesSummary.setBackgroundResource(R.drawable.btn_bg)
                btnSalesSummary.setTextColor(ContextCompat.getColor(fragment.requireActivity(), android.R.color.white))
                btnRecentActivations.setBackgroundResource(R.drawable.bg_sales_summary)
                btnRecentActivations.setTextColor(ContextCompat.getColor(fragment.requireActivity(), android.R.color.black))

                // Show/Hide corresponding content layouts
                recyclerRecentActivations.visibility = View.GONE
                scSales.visibility = View.VISIBLE
            }
            val connectivityManager =
                fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetwork?.isConnectedOrConnecting == true) {
                fragment.homeViewModel.loadUserSaleSummery(WalletTransactionRequest(UserPrefs.instance.USER_ID, ""))
            }
        }

        /**
         * Only a successful response with status true and non-null data changes the views; null
         * data leaves them as they are. A false status shows the server message, and a failed call
         * shows the error message or a generic text.
         */
        fun onDeviceCountResult(fragment: HomeFragment, result: Result<DeviceStaticCountResponse>) {
            result.onSuccess { response ->
                if (response.status) {
                    response.data?.let { data ->
                        with(fragment.binding) {
                            // Total, active, pending and unlocked are shown in parentheses.
                            // Inactive, locked and removed are shown as raw strings, and the
                            // enrolled card repeats counttotal.
                            tvTotalCount.text           = "(${data.counttotal})"
                            tvActiveUsers.text          = "(${data.countactive})"
                            tvEnrolledCount.text        = "(${data.counttotal})"
                            tvInactiveCount.text        = data.countInactive
                            tvPendingCount.text         = "(${data.countInitiate})"
                            tvLockedCount.text          = data.countLock
                            tvUnlockedCount.text        = "(${data.countUnlock})"
                            tvRemovedCount.text         = data.countUninstalled
                            // Prepare data for chart
                            val statusCounts = mapOf(
                                "Initiate" to (data.countInitiate?.toIntOrNull() ?: 0),
                                "Active" to (data.countactive?.toIntOrNull() ?: 0),
                                "Inactive" to (data.countInactive?.toIntOrNull() ?: 0),
                                "Lock" to (data.countLock?.toIntOrNull() ?: 0),
                                "Unlock" to (data.countUnlock?.toIntOrNull() ?: 0),
                                "Installed" to (data.countInstalled?.toIntOrNull() ?: 0),
                                "Uninstalled" to (data.countUninstalled?.toIntOrNull() ?: 0),
                                "Total" to (data.counttotal?.toIntOrNull() ?: 0)
                            )

                            fragment.setupBarChart(statusCounts)
                        }
                    }
                } else {
                    // Server reported a failure
                    Toast.makeText(fragment.requireActivity(), response.message, Toast.LENGTH_SHORT).show()
                }
            }.onFailure { throwable ->
                // Handle network or unexpected errors
                Toast.makeText(fragment.requireActivity(), throwable.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun applyLanguage(fragment: HomeFragment,lang: Int) {
            // Each index must match the position of the same language in the picker
            // (HomeFragmentClickListener 2). An
            // index with no branch leaves the locale as it is, but the activity is still
            // recreated.
            when (lang) {

                0 -> fragment.setLocale("hi")
                1 -> fragment.setLocale("en")
                2 -> fragment.setLocale("pa")
                3 -> fragment.setLocale("bn")
                4 -> fragment.setLocale("fr")
                5 -> fragment.setLocale("kn")
                6 -> fragment.setLocale("te")
                7 -> fragment.setLocale("ta")
                8 -> fragment.setLocale("es")
                9 -> fragment.setLocale("pt")
                10-> fragment.setLocale("ar")
                11 -> fragment.setLocale("de")
                12 -> fragment.setLocale("ru")
                13 -> fragment.setLocale("id")
                14 -> fragment.setLocale("vi")
                15-> fragment.setLocale("tr")
                16 -> fragment.setLocale("ja")
                17 -> fragment.setLocale("ko")
                18 -> fragment.setLocale("ur")
            }

            // Restart activity to apply the language
            fragment.requireActivity().recreate()
        }
        /**
         * First asks the YouTube app package to open the link. If no activity there can handle it,
         * ActivityNotFoundException is thrown and the same URL is opened with a plain view intent,
         * which any app able to open the link can handle.
         */
        fun openYoutubeVideo(activity: FragmentActivity, url: String) {
            try {
                val intentUrl = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                    setPackage("com.google.android.youtube")
                }
                activity.startActivity(intentUrl)
            } catch (ex: ActivityNotFoundException) {
                activity.startActivity(url.let {
                    Intent(Intent.ACTION_VIEW, it.toUri())
                })
            }

        }
    }

}
