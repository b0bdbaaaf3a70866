package com.brivatro.retailer.ui.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHolder
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.fragment.ViewModelFactoryProvider
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.appbar.AppBarLayout
import com.qnextechnologies.retailer.R
import app.ui.ImageRecyclerBinding
import listeners.ClickListener
import views.ViewFinder

class NotificationActivity  :    ActivityHolder() {

    companion object {
        const val DEFAULT_CODE=0
    }
    private lateinit var binding: ImageRecyclerBinding

    // ViewModels using delegates
    private val transactionViewModel: TransactionViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(17))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Binds the required views; the first missing one is reported by its resource name
        var missingId = R.id.allOfferCouponsTitle
        if ((ViewFinder.findChildViewById(view, R.id.allOfferCouponsTitle) as TextView?) != null) {
            // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
            val layout = view as RelativeLayout
            missingId = R.id.recentActivationAppBar
            if ((ViewFinder.findChildViewById(view, R.id.recentActivationAppBar) as AppBarLayout?) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewFinder.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.salesSummaryBackArrow
                    val backArrow = ViewFinder.findChildViewById(view, R.id.salesSummaryBackArrow) as ImageView?
                    if (backArrow != null) {
                        binding = ImageRecyclerBinding(layout, recyclerView, backArrow)
                        setContentView(binding.root)

                        binding.emptyImage.setOnClickListener(ClickListener(this, 4))
                        binding.itemsRecycler.layoutManager = LinearLayoutManager(this)
                        // The request starts before the observers are attached; LiveData still
                        // hands an already set value to an observer added later.
                        transactionViewModel.loadUpcomingEmi(WalletTransactionRequest(UserPrefs.USER_ID,null))
                        transactionViewModel.loadingState.observe(this, this::loadingStatusObserver)

                        transactionViewModel.getUpcomingEmi.observe(this, this::notificationStatusObserver)
                        return
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    private fun notificationStatusObserver(result: Any?) {
        // Anything that is not a successful Result ends here, so failures leave the screen
        // unchanged.
        val data = (result as? Result<*>)?.getOrNull() ?: return
        when (data) {
            is NetworkResource.Loading -> { /* Loading...*/ }
            is NetworkResource.Success -> {
                // Success is expected to carry a further Result wrapping the list; a failure, null
                // or non-list gives an empty list. Only the List type is checked at runtime, since
                // the element type is erased.
                val notifications = (data.data as? Result<*>)?.getOrNull() as? List<UpcEmiListData> ?: emptyList()
                if (notifications.isNotEmpty()) {
                    binding.emptyImage.setVisible()
                    binding.emptyImage.setImageResource(R.drawable.no_item_found)
                } else {
                    binding.emptyImage.setGone()
                }

                // A new adapter is set on every success, replacing the previous list rather than
                // adding to it.
                binding.itemsRecycler.adapter  = UpcomingEmiAdapter(notifications)
            }
            is NetworkResource.Error -> {
            }
            else -> { /* do nothing */ }
        }
    }

    private fun loadingStatusObserver(result: Any?) {
        // This layout has no progress view
    }
}
