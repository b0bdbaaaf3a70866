/*
 * Lists insurance plans under a banner slider for the logged-in retailer. onCreate draws edge to
 * edge and pads the root view by the system bar insets. It requests banners and the plan list only
 * when a network is connected or connecting, then registers three observers, each of which wraps
 * an InsuranceObserver with its own index.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.brivatro.retailer.viewmodel.InsuranceListViewModel
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityInsuranceListBinding

class InsuranceListActivity   : AppCompatActivity () {
    private val b2bViewModel: InsuranceListViewModel by viewModels { RetailerViewModelFactory() }
    lateinit var binding : ActivityInsuranceListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge ()
        binding = ActivityInsuranceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The root is padded by the status and navigation bar sizes so that content does not sit
        // under them; the insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }
        binding.ivBack.setOnClickListener {
            startActivity(Intent(this, MultiDashboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The requests come before observeResult, which works because LiveData hands the latest
        // value to an observer once the activity is started.
        if (networkInfo?.isConnectedOrConnecting == true) {
            // The banner request sends type "5" as its only parameter.
            b2bViewModel.loadBanner(hashMapOf("type" to "5"))
            b2bViewModel.loadProductList()
        }

        observeResult()
    }

    private fun observeResult() {
        // true starts the loading dialog, false ends it; banners fill the slider, plans the list.
        b2bViewModel.insuranceStatus.observe(this, ObserverCallbackAdapter(InsuranceObserver(this, 0)))
        b2bViewModel.bannerResult.observe(this, ObserverCallbackAdapter(InsuranceObserver(this, 1)))
        b2bViewModel.productListResult.observe(this, ObserverCallbackAdapter(InsuranceObserver(this, 2)))
    }


}
