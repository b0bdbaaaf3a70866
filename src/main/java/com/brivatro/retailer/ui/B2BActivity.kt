/*
 * Loads banners and a product list for this screen through B2bViewModel, but only when a network
 * is active or connecting. Each result arrives on its own LiveData and goes to
 * ActivityResultHandler2. With no network nothing is requested, but the observers are still
 * attached.
 */
package com.brivatro.retailer.ui

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ui.SliderBinding
import com.brivatro.retailer.viewmodel.B2bViewModel
import com.qnextechnologies.retailer.R

class B2BActivity : BaseActivity() {

    lateinit var binding: SliderBinding
    private val b2bViewModel: B2bViewModel by viewModels { RetailerViewModelFactory() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = SliderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }


        // The back arrow just finishes this activity and returns nothing to the caller.
        binding.ivBack.setOnClickListener{
            finish()
        }


        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, and then both loads are skipped.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo

        // isConnectedOrConnecting is also true while a connection is still being set up, so
        // requests may start before the link is usable.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            val postData = HashMap<String, String>()
            postData["type"] = "4"
            b2bViewModel.getBanner(postData)
            b2bViewModel.prouctList()
        }
        // Observers are added after the loads start; LiveData passes its latest value to a new
        // observer, so an early result is not lost.
        // Banners fill the slider (ActivityResultHandler2 kind 0), products the list (kind 1).
        b2bViewModel.bannerResult.observe(this, ObserverCallbackAdapter(ActivityResultHandler2(this, 0)))
        b2bViewModel.productListResult.observe(this, ObserverCallbackAdapter(ActivityResultHandler2(this, 1)))

    }

}
