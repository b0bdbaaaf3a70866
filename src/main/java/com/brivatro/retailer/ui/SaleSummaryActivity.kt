package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.SaleSummaryViewModel
import app.ui.SaleSummaryBinding

class SaleSummaryActivity : BaseThemeActivity() {

    private lateinit var binding: SaleSummaryBinding
    private val saleSummaryModel: SaleSummaryViewModel by viewModels { RetailerViewModelFactory(SALE_SUMMERY_VIEW_MODEL) }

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
        // A null activeNetwork counts as offline; then no request is sent and no toast is shown,
        // so the fields keep their layout defaults.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

        if (isConnected) {
            val userRequest =
                WalletTransactionRequest(
                    UserPrefs.instance.USER_ID,
                    ""
                )
            saleSummaryModel.fetchUserSaleSummary(userRequest)
        }

        saleSummaryModel.userSaleSummeryRequest.observe(this) { state ->
            when (state) {
                RequestStatus.Waiting -> {
                    // Blocks all touches on the window while the request is in flight.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
                RequestStatus.Success -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
                else -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    Toast.makeText(this, "Failed to fetch data", Toast.LENGTH_SHORT).show()
                }
            }
        }
        saleSummaryModel.userSaleSummery.observe(this) { state ->
            binding.apply {
                // Prefixes the rupee sign, e.g. a sale of 1500 shows "₹ 1500".
                tvSale.text = "\u20b9 ${state.sale}"
                tvLoanCount.text = state.loan_count
                tvEmiCount.text = state.emi_count
                tvTotalDownPayment.text = "\u20b9 ${state.down_payment}"
            }
        }
    }
}
