/*
 * Screen with three tabs over one RecyclerView. It binds its views by hand, creates the tabs and
 * loads the first tab's data through TransactionViewModel. TransactionTabListener then calls
 * reloadTransactions, loadWalletTransactions or loadEnachHistory as the selected tab changes. Each
 * of the view model's four LiveData streams is observed through its own TransactionResultHandler,
 * told apart by an integer. The public binding is shared with the tab listener, so it can only be
 * used after onCreateView has returned.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.EmiTransactionAdapter
import app.adapter.LedgerAdapter
import app.adapter.MandateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.FunctionObserver
import com.brivatro.retailer.ui.RetailerViewModelFactory
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.tabs.TabLayout
import com.qnextechnologies.retailer.R
import app.ui.ScreenBinding

class TransactionFragment : Fragment() {

    /**
     * The view model is scoped to this fragment, so it survives configuration changes, and the
     * factory is used only when the model is first created.
     */
    private val transactionViewModel by viewModels<TransactionViewModel> { RetailerViewModelFactory() }

    lateinit var binding: ScreenBinding
    // The upcoming EMIs (tab 1), the e-NACH mandates (tab 2) and the wallet ledger (tab 0)
    var transactionAdapter: EmiTransactionAdapter? = null
    var emiAdapter: MandateAdapter? = null
    var enachAdapter: LedgerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_transaction, container, false)
        // Every required view must be present; otherwise the first missing id is reported
        var id = R.id.btn_filter
        val btnFilter = ViewBindings.findChildViewById<Button>(root, id)
        if (btnFilter != null) {
            id = R.id.etSearch
            val etSearch = ViewBindings.findChildViewById<EditText>(root, id)
            if (etSearch != null) {
                id = R.id.loadingText
                // loadingText, progressBar, progressCard and transactionTitle are only checked for
                // presence and are not stored in ScreenBinding.
                if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                    id = R.id.progressBar
                    if (ViewBindings.findChildViewById<ProgressBar>(root, id) != null) {
                        id = R.id.progressCard
                        if (ViewBindings.findChildViewById<CardView>(root, id) != null) {
                            id = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
                            if (recyclerView != null) {
                                id = R.id.tabLayout
                                val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, id)
                                if (tabLayout != null) {
                                    id = R.id.transactionSearch
                                    val transactionSearch = ViewBindings.findChildViewById<CardView>(root, id)
                                    if (transactionSearch != null) {
                                        id = R.id.transactionTitle
                                        if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                            // The cast assumes the layout's root is a
                                            // ConstraintLayout. Any other root type throws
                                            // ClassCastException here instead of the missing-view
                                            // exception.
                                            binding = ScreenBinding(
                                                root as ConstraintLayout,
                                                btnFilter,
                                                etSearch,
                                                recyclerView,
                                                tabLayout,
                                                transactionSearch
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message ends with
        // something like "id/etSearch" after the package.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of these tabs fixes the positions TransactionTabListener switches on: 0 is
        // license history, 1 is upcoming EMI and 2 is e-NACH history.
        binding.tabLayout.run {
            addTab(newTab().apply {
                text = getString(R.string.license_history)
            })

            addTab(newTab().apply {
                text = getString(R.string.upcoming_emi)
            })

            addTab(newTab().apply {
                text = getString(R.string.enach_history)
            })
        }

        binding.etSearch.addTextChangedListener(FilterTextWatcher(this, 2))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // Adding the first tab to an empty TabLayout selects it, but this listener is attached
        // afterwards and never hears of that selection. That is why reloadTransactions is called
        // directly below to fill tab 0.
        val tabListener = TransactionTabListener(this)
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        // This matches tab 0's starting state: the search card is hidden and the filter button is
        // shown.
        binding.transactionSearch.visibility = View.GONE

        binding.btnFilter.setOnClickListener(DrawingOrTransactionClickListener(this, 1))
        reloadTransactions()

        // Loading state
        transactionViewModel.loadingState.observe(
            viewLifecycleOwner, FunctionObserver(TransactionResultHandler(this, 0))
        )

        transactionViewModel.getEnachHistory.observe(
            viewLifecycleOwner, FunctionObserver(TransactionResultHandler(this, 1))
        )

        // Get Transaction Result
        transactionViewModel.getTransactions.observe(viewLifecycleOwner,
            FunctionObserver(TransactionResultHandler(this, 2)))

        // Get Upcoming EMI Result
        transactionViewModel.getUpcomingEmi.observe(viewLifecycleOwner,
            FunctionObserver(TransactionResultHandler(this, 3)))
    }

    /**
     * Requests the wallet transaction list for the stored user id, which is the data for tab 0.
     * The second request field is left null.
     */
    fun reloadTransactions() {
        transactionViewModel.getWalletTransaction(
            WalletTransactionRequest(UserPrefs.instance.USER_ID, null)
        )
    }

    /**
     * Requests upcoming EMI details, the data for tab 1, with the same request shape as
     * reloadTransactions.
     */
    fun loadWalletTransactions() {
        transactionViewModel.getUpcomingEmiDetails(
            WalletTransactionRequest(UserPrefs.instance.USER_ID, null)
        )
    }

    /**
     * Unlike the other two loaders, this passes no user id or request object.
     */
    fun loadEnachHistory() {
        transactionViewModel.getEnachHistoryList()
    }

}
