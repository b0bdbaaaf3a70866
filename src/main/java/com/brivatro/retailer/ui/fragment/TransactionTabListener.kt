/*
 * Keeps TransactionFragment's search controls and data in step with the selected tab. Tab 0 shows
 * the filter button and hides the search card, while tabs 1 and 2 do the reverse and set a
 * tab-specific hint. Each tab also starts its own load. Unselect and reselect do nothing, so
 * tapping the current tab does not reload it.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.qnextechnologies.retailer.R

class TransactionTabListener(
    private val fragment: TransactionFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Clearing the search text first stops one tab's query from carrying over to the next. It
        // runs even for a null tab or a position past 2, and in those cases nothing else changes.
        fragment.binding.etSearch.setText("")

        when (tab?.position) {
            0 -> {
                fragment.binding.transactionSearch.visibility = View.GONE
                fragment.binding.btnFilter.visibility = View.VISIBLE
                fragment.reloadTransactions()
            }
            1 -> {
                fragment.binding.transactionSearch.visibility = View.VISIBLE
                fragment.binding.btnFilter.visibility = View.GONE
                fragment.binding.etSearch.hint = fragment.getString(R.string.customer_name)
                fragment.loadWalletTransactions()
            }
            2 -> {
                fragment.binding.transactionSearch.visibility = View.VISIBLE
                fragment.binding.btnFilter.visibility = View.GONE
                fragment.binding.etSearch.hint = fragment.getString(R.string.customer_name_mobile_number)
                fragment.loadEnachHistory()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
