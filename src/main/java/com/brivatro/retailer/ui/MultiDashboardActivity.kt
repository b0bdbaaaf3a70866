/*
 * Builds a retailer dashboard screen. It greets the user by the stored name, and it asks for a
 * banner and support details only when a network is up. Each of the ten tiles and icons gets a
 * listener from one click-listener class, told apart by an integer kind. The banner and support
 * results come back through two view-model streams, each handled by a dashboard callback with its
 * own kind.
 */
package com.brivatro.retailer.ui

import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.MultiDashboardViewModel
import com.qnextechnologies.retailer.R
import app.ui.ActivityMultiDashboardBinding

class MultiDashboardActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }
    private val multiDashboardViewModel: MultiDashboardViewModel by viewModels { RetailerViewModelFactory() }
    // The first support number (DashboardCallback kind 1), read by the support button's listener.
    @JvmField var userName:String?=null

    lateinit var binding: ActivityMultiDashboardBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMultiDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system-bar insets, so content drawn edge to edge is not hidden
        // under the status or navigation bar. The insets are returned unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.tvGreeting.setText("Hello, " + UserPrefs.instance.USER_NAME)
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null active network counts as offline, while a connecting one counts as online, so the
        // requests may go out before the link is fully up. When offline, nothing is requested and
        // the banner and support data are not loaded on this visit.
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting()
        if (isConnected) {
            val bannerRequest = HashMap<String, String>()
            bannerRequest.put("type", "3")
            multiDashboardViewModel.getBanner(bannerRequest)
            multiDashboardViewModel.getSupportDetails()
        }
        // Each view gets a separate listener instance holding this activity and a distinct kind
        // from 0 to 9.
        binding.ivPower.setOnClickListener(MultiDashboardClickListener(this, 2))
        binding.ivSupport.setOnClickListener(MultiDashboardClickListener(this, 3))
        binding.cardEmiTracker.setOnClickListener(MultiDashboardClickListener(this, 4))
        binding.cardInsurance.setOnClickListener(MultiDashboardClickListener(this, 5))
        binding.cardLoan.setOnClickListener(MultiDashboardClickListener(this, 6))
        binding.cardRecharge.setOnClickListener(MultiDashboardClickListener(this, 7))
        binding.cardDD.setOnClickListener(MultiDashboardClickListener(this, 8))
        binding.cardB2b.setOnClickListener(MultiDashboardClickListener(this, 9))
        binding.cardParentControl.setOnClickListener(MultiDashboardClickListener(this, 0))
        binding.cardAntitheft.setOnClickListener(MultiDashboardClickListener(this, 1))

        // Observers are attached after the requests above, with this activity as lifecycle owner.
        // A value already set on the LiveData is still delivered once the activity is started, and
        // delivery stops when it is destroyed.
        multiDashboardViewModel.bannerResult.observe(this, LiveDataFunctionObserverTwo(DashboardCallback(this, 0)))
        multiDashboardViewModel.supportResult.observe(this, LiveDataFunctionObserverTwo(DashboardCallback(this, 1)))
    }
}
