/*
 * Shows the recent activations list. onCreate inflates the layout by hand, checks one by one that
 * four required child views exist, and builds the binding from the root, the back arrow and the
 * list. When a network is active or connecting, it asks the view model for the device list of the
 * stored user. It then observes the request and result LiveData through two
 * RecentActivationCallback instances that differ only in their integer argument. If a required
 * view is missing, creation ends with a NullPointerException that names the resource.
 */
package com.brivatro.retailer.ui

import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.RecentActivationViewModel
import com.google.android.material.appbar.AppBarLayout
import com.qnextechnologies.retailer.R
import app.ui.ConstraintRecyclerBinding
import androidx.viewbinding.ViewBindings

class RecentActivationActivity : BaseActivity() {

    lateinit var binding: ConstraintRecyclerBinding

    private val viewModel: RecentActivationViewModel by viewModels { RetailerViewModelFactory() }


    companion object {
        const val NOT_SET: Int = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and nothing is shown until every required view
        // below has been found.
        val view = layoutInflater.inflate(R.layout.activity_recent_activation, null, false)
        // Id of the required view checked last, reported if it is missing
        var missingId = R.id.allOfferCouponsTitle
        // Each lookup first moves missingId to the id it is about to search for. So when a lookup
        // returns null, missingId holds the failing id. For example, a missing back arrow leaves
        // recentActivationBackArrow in it.
        val titleView: TextView? = ViewBindings.findChildViewById(view, R.id.allOfferCouponsTitle)
        if (titleView != null) {
            missingId = R.id.recentActivationAppBar
            val appBar: AppBarLayout? = ViewBindings.findChildViewById(view, R.id.recentActivationAppBar)
            if (appBar != null) {
                missingId = R.id.recentActivationBackArrow
                val backArrow: ImageView? = ViewBindings.findChildViewById(view, R.id.recentActivationBackArrow)
                if (backArrow != null) {
                    missingId = R.id.recyclerRecentActivations
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.recyclerRecentActivations)
                    if (recyclerView != null) {
                        // The title and app bar only have to exist. The binding keeps only the
                        // root, the back arrow and the list, and the cast requires the layout root
                        // to be a ConstraintLayout.
                        binding = ConstraintRecyclerBinding(view as ConstraintLayout, backArrow, recyclerView)
                        setContentView(binding.root)
                        binding.iconImage.setOnClickListener(ClickListener2(this, 6))
                        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        // With no active network no device list request is sent, but both
                        // observers below are still registered.
                        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
                        if (isConnected) {
                            val userId = UserPrefs.USER_ID
                            val deviceListRequest = DeviceListRequest(userId, "", "")
                            viewModel.deviceList(deviceListRequest)
                        }
                        // Both observers are bound to this activity's lifecycle, so LiveData
                        // delivers to them only while it is started and drops them when it is
                        // destroyed.
                        viewModel.deviceListRequest.observe(this, ObserverCallbackAdapter(RecentActivationCallback(this, 0)))
                        viewModel.deviceListResult.observe(this, ObserverCallbackAdapter(RecentActivationCallback(this, 1)))
                        return
                    }
                }
            }
        }
        // getResourceName gives the id in package:type/name form, so the message names the missing
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
