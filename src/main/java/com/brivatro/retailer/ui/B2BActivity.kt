package com.brivatro.retailer.ui

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.player.ViewModelFactory
import com.brivatro.retailer.data.model.Product
import com.brivatro.retailer.viewmodel.B2bViewModel
import com.google.gson.Gson
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityB2BactivityBinding

class B2BActivity : BaseActivity() {

    private lateinit var binding: ActivityB2BactivityBinding
    private val b2bViewModel: B2bViewModel by viewModels { ViewModelFactory() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityB2BactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }


        binding.ivBack.setOnClickListener{
            finish()
        }


        // Loads start only when a network is active or connecting; offline, nothing is requested
        // and both observers stay without data.
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            val postData = HashMap<String, String>()
            postData["type"] = "4"
            b2bViewModel.loadBanner(postData)
            b2bViewModel.loadProductList()
        }
        // Observers are added after the loads start; LiveData passes its latest value to a new
        // observer, so an early result is not lost.
        b2bViewModel.bannerResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    Log.d("B2BActivity", "Loading...")
                }

                is Result.Success -> {
                    val response = result.data
                    val bannerList = response.data
                    // An empty or null banner list leaves the slider without an adapter.
                    if (!bannerList.isNullOrEmpty()) {
                        val adapter = SliderAdapter(this,bannerList)
                        binding.imageSlider.setSliderAdapter(adapter)
                    }
                }

                is Result.Error -> {
                    Log.d("B2BActivity", "Error${result.message}")

                }
            }
        }

        b2bViewModel.productListResult.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    Log.d("B2BActivity", "Loading...")
                }

                is Result.Success -> {
                    val response: Response = result.data
                    val bannerList = response.data
                    // Round-tripping through JSON lets Gson rebuild each element as a Product by
                    // field name, whatever element type Response.data declares.
                    if (!bannerList.isNullOrEmpty()) {
                        // Re-parse the product list into typed Product objects
                        val properProducts: List<Product> =
                            Gson().fromJson(Gson().toJson(bannerList), B2BActivityProperProductsType().type)
                        val adapter = ProductListAdapter(this,properProducts)
                        binding.rvProducts.adapter = adapter
                    }
                }

                is Result.Error -> {
                    Log.d("B2BActivity", "Error${result.message}")

                }
            }
        }

    }

}
