/*
 * Shows a table of retailers: onCreate inflates the layout, attaches click handlers to the back
 * arrow, the add-retailer button and the key view, and observes the view model's list status and
 * list state. onResume then fetches the list for the stored user id, so the observers are already
 * attached when the first fetch returns.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.GetRetailerListViewModel
import app.ui.RetailerTableBinding

class RetailerTableActivity : BaseActivity() {

    lateinit var binding: RetailerTableBinding
    /**
     * Scoped to this activity through viewModels, so the same instance and its LiveData survive
     * configuration changes; RetailerViewModelFactory builds it.
     */
    private val viewModel: GetRetailerListViewModel by viewModels { RetailerViewModelFactory() }

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RetailerTableBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The three handlers share one listener class, told apart by the index 0, 1 or 2 passed
        // with this activity.
        binding.recentActivationBackArrow.setOnClickListener(RetailerTableClickListener(this, 0))
        binding.addRetailerBtn.setOnClickListener(RetailerTableClickListener(this, 1))
        binding.retailerKey.setOnClickListener(RetailerTableClickListener(this, 2))
        viewModel.retailerListStatus.observe(this, ObserverCallbackAdapter(RetailerTableCallback(this, 0)))
        viewModel.retailerListState.observe(this, ObserverCallbackAdapter(RetailerTableCallback(this, 1)))
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again each time the screen returns to the front, e.g. back from
        // RetailerFormActivity, so the table shows a retailer just created.
        viewModel.fetchRetailerList(UserPrefs.instance.USER_ID)
    }
}
