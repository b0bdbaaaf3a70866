/*
 * Shows a customer's loan and EMI details. onCreate reads the customer and log ids from the
 * intent, binds the layout, attaches click listeners and attaches three view-model LiveData
 * observers. onResume then requests the EMI data each time the screen comes forward. The companion
 * extension reacts to a pay-EMI result by showing a toast, and it reloads the EMIs when the
 * reported status is true.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.ViewEmiViewModel
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityViewLoanBinding
import kotlin.Result

class ViewLoanActivity : AppCompatActivity() {
    /**
     * This is assigned in onCreate. ViewLoanResultUpdate reads it too, so any access before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityViewLoanBinding
    /**
     * This comes from the "customerId" extra and stays null if that extra is absent. It is passed
     * unchanged to every viewEmis call.
     */
    var customeremiId: String? = null
    var logId: String? = null
    val viewEmiViewModel : ViewEmiViewModel by viewModels { RetailerViewModelFactory() }
    companion object {
       const val DEFAULT_VALUE = 0
        /**
         * This is written as an extension on the activity so it can reach viewEmiViewModel and
         * customeremiId. It acts only when getContentIfNotHandled returns content.
         */
        fun ViewLoanActivity.handlePayEmiEvent(event: Event<Result<PayEmiResponse>>) {
            event.getContentIfNotHandled()?.let { result ->
                result.onSuccess {
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                // Only a true status triggers a reload, which uses the same customer id as
                // onResume.
                if (it.status)viewEmiViewModel.viewEmis(customeremiId)

                }
                result.onFailure { throwable ->
                    Toast.makeText(
                        this, throwable.localizedMessage ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }} 

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityViewLoanBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(binding.root)
        customeremiId = intent.getStringExtra("customerId")
        logId = intent.getStringExtra("logId")
        binding.fabAdd.setOnClickListener(ViewLoanClickListener(this, 1))
        binding.salesSummaryBackArrow.setOnClickListener(ViewLoanClickListener(this, DEFAULT_VALUE))
        with(viewEmiViewModel){
            // The three observers differ only in which LiveData they watch and the integer passed
            // to ViewLoanResultObserver.
            deleteEmiRequest.observe(this@ViewLoanActivity,FunctionLiveDataObserver( ViewLoanResultObserver(this@ViewLoanActivity, 1)))
            viewEmiResult.observe(this@ViewLoanActivity,FunctionLiveDataObserver( ViewLoanResultObserver(this@ViewLoanActivity, DEFAULT_VALUE)))
            deleteEmiResult.observe(this@ViewLoanActivity,FunctionLiveDataObserver( ViewLoanResultObserver(this@ViewLoanActivity, 2)))
        }
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, not just at creation, so the data is fetched again
        // whenever the activity returns to the foreground.
        viewEmiViewModel.viewEmis(customeremiId)
    }
}
