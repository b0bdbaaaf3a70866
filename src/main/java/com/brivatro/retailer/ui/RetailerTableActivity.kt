package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.GetRetailerListViewModel
import app.ui.RetailerTableBinding
import i.h_2

class RetailerTableActivity : h_2() {

    private lateinit var binding: RetailerTableBinding
    private val viewModel: GetRetailerListViewModel by viewModels { RetailerViewModelFactory(RETAILER_DETAILS_VIEW_MODEL) }

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RetailerTableBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.recentActivationBackArrow.setOnClickListener {
            finish()
        }
        viewModel.fetchRetailerList("6")
        binding.addRetailerBtn.setOnClickListener {
            startActivity(Intent(this, AllocateKeyActivity::class.java))
        }
        binding.apply {
            retailerKey.setOnClickListener {
                retailerKey.text =
                    "You will get 2 ${UserPrefs.instance.USER_TYPE} keys after Rs 5000 transaction with single PAN/device number"
                // Each tap posts another 3000 ms callback that swaps in the longer message.
                Handler(Looper.getMainLooper()).postDelayed({
                    retailerKey.text =
                        "After Rs. 5000 transaction with same PAN/Device number you will get 2 ${UserPrefs.instance.USER_TYPE}" +
                                "1 will be Primary and 1 will be offer key that you can use on another device"
                }, 3000)
            }
        }
        viewModel.retailerListStatus.observe(this) {
            when (it) {
                is RequestStatus.Waiting -> {
                }
                is RequestStatus.Error -> {
                }
                is RequestStatus.Success -> {
                }
            }
        }
        viewModel.retailerListState.observe(this) {
            // removeViews(start, count) with count = childCount - 1 drops every child except the
            // last one, so each new list replaces the old rows instead of stacking onto them.
            binding.tableLayoutRetailer.removeViews(ZERO, binding.tableLayoutRetailer.childCount - 1)
            if (it.isNotEmpty()) {
                val tableRows = getRetailerList(it, layoutInflater)
                // addView appends, so the new rows go after the one kept child.
                for (i in tableRows.indices) binding.tableLayoutRetailer.addView(tableRows[i])
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again each time the screen returns to the front, e.g. back from
        // AllocateKeyActivity, so the table reflects keys just allocated.
        viewModel.fetchRetailerList(UserPrefs.instance.USER_ID)
    }
}
