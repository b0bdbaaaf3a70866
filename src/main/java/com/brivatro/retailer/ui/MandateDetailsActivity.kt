package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.InstallmentAdapter
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.InstallmentOption
import com.brivatro.retailer.viewmodel.MandateDetailViewModel
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityMandateDetailsBinding

/**
 * One customer's e-NACH mandate, opened from the e-NACH history with the extras "customerid" (the
 * mandate's consumer id) and "enachMandateId". An in-process mandate can be checked with the bank,
 * and an in-process or failed one can have its authorisation link sent again.
 */
class MandateDetailsActivity : BaseActivity() {

    val viewModel: MandateDetailViewModel by viewModels { RetailerViewModelFactory() }
    lateinit var binding: ActivityMandateDetailsBinding
    var consumerId: String = ""
    var enachMandateId: String = ""

    companion object {
        const val DEFAULT_VALUE = 0

        // Asks the bank for the mandate's current status (MandateDetailsClickListener kind 1).
        @JvmStatic
        fun loadCustomerMandates(activity: MandateDetailsActivity) {
            activity.viewModel.directMandateEnquiry(hashMapOf("consumer_id" to activity.consumerId))
        }

        // Sends the mandate's authorisation link again (MandateDetailsClickListener's other kinds).
        @JvmStatic
        fun loadEnachMandate(activity: MandateDetailsActivity) {
            activity.viewModel.regenerateCustomerEnachMandate(
                hashMapOf("consumer_id" to activity.consumerId, "enachMandateId" to activity.enachMandateId)
            )
        }

        // The status check's answer: its message, then the mandate shown again with its new status.
        @JvmStatic
        fun handleEnachResult(activity: MandateDetailsActivity, result: Result<AddEnachResponse>?) {
            result?.onSuccess { response ->
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                if (response.status) {
                    activity.loadMandate()
                }
            }?.onFailure { error ->
                Toast.makeText(
                    activity,
                    error.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMandateDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        consumerId = intent.getStringExtra("customerid").orEmpty()
        enachMandateId = intent.getStringExtra("enachMandateId").orEmpty()

        binding.backButton.setOnClickListener(MandateDetailsClickListener(this, DEFAULT_VALUE))
        binding.primaryButton.setOnClickListener(MandateDetailsClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(MandateDetailsClickListener(this, 2))
        binding.rvInstallments.layoutManager = LinearLayoutManager(this)

        viewModel.directMandateEnquiry.observe(this, FunctionLiveDataObserver(MandateDetailsObserver(this, 0)))
        viewModel.enachMandateView.observe(this, FunctionLiveDataObserver(MandateDetailsObserver(this, 1)))
        // The instalments: emiCount collections of emi_amount at the mandate's frequency
        viewModel.enachMandateView.observe(this) { result ->
            result.getOrNull()?.data?.let { data ->
                val installments = listOf(
                    InstallmentOption(
                        data.emiCount?.toIntOrNull() ?: 0,
                        data.emi_amount?.toDoubleOrNull() ?: 0.0,
                        0.0,
                        data.frequency.orEmpty()
                    )
                )
                binding.rvInstallments.adapter = InstallmentAdapter(false, installments) { }
            }
        }
        viewModel.checkStatus.observe(this, FunctionLiveDataObserver(MandateDetailsObserver(this, 2)))
        viewModel.regenerateEnachLink.observe(this, FunctionLiveDataObserver(MandateDetailsObserver(this, 3)))

        loadMandate()
    }

    fun loadMandate() {
        viewModel.enachMandateView(hashMapOf("enachMandateId" to enachMandateId))
    }
}
