/*
 * Shows the current user's sale summary. onCreate inflates the layout and makes the back arrow
 * call finish. It requests the summary only when a network is connected or connecting. Both
 * view-model LiveData streams are then observed through the callback adapter with indices 0 and 1.
 * Because LiveData hands its latest value to a new observer, a result set before these observers
 * attach is still delivered.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.activity.viewModels
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.SaleSummaryViewMode
import app.ui.SaleSummaryBinding

class SaleSummaryActivity : BaseThemeActivity() {

    lateinit var binding: SaleSummaryBinding
    private val saleSummaryModel: SaleSummaryViewMode by viewModels { RetailerViewModelFactory() }

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaleSummaryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.salesSummaryBackArrow.setOnClickListener {
            finish()
        }

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // With no active network, activeNetworkInfo is null and the safe call yields false, so no
        // request is sent, but the observers below are still registered.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        if (isConnected) {
            // The request pairs the stored user id with an empty second argument.
            val userRequest =
                WalletTransactionRequest(
                    UserPrefs.instance.USER_ID,
                    ""
                )
            saleSummaryModel.getUserSaleSummery(userRequest)
        }

        saleSummaryModel.userSaleSummeryRequest.observe(this, ObserverCallbackAdapter(SaleSummaryCallback(this, 0)))
        saleSummaryModel.userSaleSummery.observe(this, ObserverCallbackAdapter(SaleSummaryCallback(this, 1)))
    }
}
