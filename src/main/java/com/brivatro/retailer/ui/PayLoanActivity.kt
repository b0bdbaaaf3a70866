/*
 * Takes an EMI payment: the amount, remark and payment mode entered on screen are checked, then
 * sent as a string map to the payment view model. Its request and result streams are each observed
 * through a payment callback with its own kind. The static companion function reaches the
 * activity's private binding, so it must only run after onCreate has inflated it.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.brivatro.retailer.viewmodel.PayEmiViewModel
import com.qnextechnologies.retailer.R
import app.ui.ActivityPayLoanBinding

class PayLoanActivity : BaseActivity() {
    private val payEmiViewModel: PayEmiViewModel by viewModels { RetailerViewModelFactory() }
    private lateinit var binding: ActivityPayLoanBinding

    companion object {
        // Validates the entered amount and submits the EMI payment
        @JvmStatic
        fun submitPayment(
            activity: PayLoanActivity,
            deviceId: String?,
            emipaymentlogId: String?
        ) {
            val amount = activity.binding.etAmount.text.toString()
            // Basic input validation
            if (amount.isEmpty()) {
                activity.binding.etAmount.error = activity.getString(R.string.please_enter_amount)
                activity.binding.etAmount.requestFocus()
                return
            }
            // Rejects text that is not a whole Int, such as 12.5 or an out-of-range 3000000000,
            // and also an exact zero, including 00. Because || short-circuits, toInt only runs
            // after toIntOrNull succeeded, so it cannot throw.
            if (amount.toIntOrNull() == null || amount.toInt() == 0) {
                activity.binding.etAmount.error = activity.getString(R.string.please_enter_a_valid_amount_greater_than_0)
                activity.binding.etAmount.requestFocus()
                return
            }
            val receivedAmount = activity.binding.etAmount.text.toString()
            val remark = activity.binding.etRemark.text.toString()
            val mode = activity.binding.spMode.selectedItem.toString()
            // The ids come from intent extras; an absent extra is sent as an empty value.
            val request = HashMap<String, String>().apply {
                put("deviceId", deviceId.orEmpty())
                put("emipaymentlogId", emipaymentlogId.orEmpty())
                put("received_amount", receivedAmount)
                put("payment_mode", mode)
                put("remark", remark)
            }
            activity.payEmiViewModel.payEmi(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayLoanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Either extra may be absent and then stays null; both are handed to the submit button's
        // listener.
        val customerId = intent.getStringExtra("customerId")
        val emiPaymentLogId = intent.getStringExtra("logId")
        binding.salesSummaryBackArrow.setOnClickListener(ClickListener2(this, 5))
        binding.btnSubmit.setOnClickListener(
            DeviceActionClickListener(this, customerId, emiPaymentLogId, 0)
        )
        // Both streams use this activity as lifecycle owner, so updates reach the callbacks only
        // while it is started.
        payEmiViewModel.payEmiRequest.observe(this, FunctionObserver(PayLoanCallback(this, 0)))
        payEmiViewModel.payEmiResult.observe(this, FunctionObserver(PayLoanCallback(this, 1)))
    }
}
