/*
 * Shows the retailer's upcoming EMI notifications: onCreate inflates the layout, checks that each
 * required view exists, builds the binding and then asks TransactionViewModel for the upcoming EMI
 * details of the stored user id. The results reach the screen through LiveData observers, so
 * binding must be set before any of them run, and the single success path sets it first. If a
 * required view is absent, the activity throws instead of showing a partial screen.
 */
package com.brivatro.retailer.ui.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.BaseActivity
import com.brivatro.retailer.ui.ObserverCallbackAdapter
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.appbar.AppBarLayout
import com.qnextechnologies.retailer.R
import app.ui.ImageRecyclerBinding
import listeners.ClickListener
import androidx.viewbinding.ViewBindings

class NotificationActivity  :    BaseActivity() {

    companion object {
        const val DEFAULT_CODE=0
    }
    lateinit var binding: ImageRecyclerBinding

    // ViewModels using delegates
    private val transactionViewModel: TransactionViewModel by viewModels { RetailerViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root view itself becomes the content view and is also
        // the RelativeLayout passed into the binding.
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Binds the required views; the first missing one is reported by its resource name
        var missingId = R.id.allOfferCouponsTitle
        if ((ViewBindings.findChildViewById(view, R.id.allOfferCouponsTitle) as TextView?) != null) {
            val layout = view as RelativeLayout
            missingId = R.id.recentActivationAppBar
            if ((ViewBindings.findChildViewById(view, R.id.recentActivationAppBar) as AppBarLayout?) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.salesSummaryBackArrow
                    val backArrow = ViewBindings.findChildViewById(view, R.id.salesSummaryBackArrow) as ImageView?
                    if (backArrow != null) {
                        binding = ImageRecyclerBinding(layout, recyclerView, view.findViewById(R.id.emptyImage))
                        setContentView(binding.root)

                        backArrow.setOnClickListener(ClickListener(this, 4))
                        binding.itemsRecycler.layoutManager = LinearLayoutManager(this)
                        // The request is started before the observers are attached; LiveData hands
                        // its latest value to an observer once the activity is started, so an
                        // early result is not lost.
                        transactionViewModel.getUpcomingEmiDetails(WalletTransactionRequest(UserPrefs.USER_ID,null))
                        transactionViewModel.loadingState.observe(this, ObserverCallbackAdapter(NotificationSupportObserver(this, 0)))

                        transactionViewModel.getUpcomingEmi.observe(this, ObserverCallbackAdapter(NotificationSupportObserver(this, 1)))
                        // This is a second observer on the same LiveData, and both run for each
                        // emission; this one only toggles the empty image.
                        transactionViewModel.getUpcomingEmi.observe(this, this::notificationStatusObserver)
                        // Returning here is the only way out without an exception, so the throw
                        // below is reached exactly when one of the checked views is null.
                        return
                    }
                }
            }
        }
        // For example, if the recycler view is absent, missingId was last set to
        // R.id.recyclerView, and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    private fun notificationStatusObserver(result: Any?) {
        // Anything that is not a successful Result ends here, so failures leave the screen
        // unchanged. The list itself is filled by NotificationSupportObserver kind 1.
        val data = (result as? Result<*>)?.getOrNull() as? UpcomingEmiDetails ?: return
        // The empty image shows only when there are no upcoming EMIs.
        if (data.data.isNullOrEmpty()) {
            binding.emptyImage.visibility = View.VISIBLE
            binding.emptyImage.setImageResource(R.drawable.no_item_found)
        } else {
            binding.emptyImage.visibility = View.GONE
        }
    }

    private fun loadingStatusObserver(result: Any?) {
        // This layout has no progress view
    }
}
