/*
 * Filters lists and toggles search clear buttons as text changes, with mode choosing both the
 * target and the behaviour. onTextChanged acts only for mode 3 and above: for either SearchView
 * type, it shows the clear button only while there is text. afterTextChanged filters for modes 0
 * to 2: it either gives the trimmed query to the devices adapter or rebuilds an adapter's visible
 * list from its full copy by case-insensitive substring match and then refreshes the adapter.
 * target is cast according to the mode, so the two must match.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.BrandAdapter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView

class FilterTextWatcher(
    private val target: Any,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No action needed
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0, 1, 2 -> {
            }
            3 -> { // androidx.appcompat.widget.SearchView: its query field and buttons are private, so
                 // through their public ids: the clear button shows only while there is text
                 val searchView = target as SearchView
                 // The emptiness check reads the view's own query field instead of the s passed to
                 // the watcher.
                 val text = searchView.findViewById<android.widget.TextView>(androidx.appcompat.R.id.search_src_text).text
                 val empty = TextUtils.isEmpty(text)
                 searchView.findViewById<android.view.View>(androidx.appcompat.R.id.search_close_btn).visibility =
                     if (empty) android.view.View.GONE else android.view.View.VISIBLE
                 s.toString()
            }
            else -> { // com.google.android.material.search.SearchView: show the clear button only while there is text
                 val materialSearchView = target as com.google.android.material.search.SearchView
                 // Unlike the appcompat branch, this branch decides from the s passed to the
                 // watcher.
                 materialSearchView.findViewById<android.view.View>(com.google.android.material.R.id.open_search_view_clear_button)
                     .visibility = if (s.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> { // DevicesFragment
                 val query = s.toString()
                 android.util.Log.d("filter-->", query)
                 val searchTerm = query.trim()
                 val devicesFragment = target as com.brivatro.retailer.ui.fragment.DevicesFragment
                 // Before the adapter exists this call is skipped, and only the view-model flags
                 // below can change.
                 devicesFragment.deviceAdapter?.filter(searchTerm)
                 // Clearing the box resets the view model's filter flag and stored query, so it no
                 // longer records an active filter; a non-empty query leaves both unchanged here.
                 if (searchTerm.isEmpty() && devicesFragment.deviceViewModel.isFiltered) {
                     devicesFragment.deviceViewModel.isFiltered = false
                     devicesFragment.deviceViewModel.lastFilterQuery = ""
                 }
            }
            1 -> { // BrandAdapter
                 val adapter = target as BrandAdapter
                 val query = s.toString()
                 val originalList = adapter.allItems
                 // The query and each brand name are both lowercased with the default locale,
                 // which makes the match case-insensitive; for example, "sam" matches "Samsung".
                 val searchPattern = query.lowercase(java.util.Locale.getDefault())
                 // items is rebuilt in place from allItems on every change, so allItems must hold
                 // the full list; an empty query restores it in full, and a null allItems leaves
                 // the list empty.
                 adapter.items.clear()
                 if (searchPattern.isNotEmpty()) {
                     if (originalList != null) {
                         for (item in originalList) {
                             // A null brand name counts as empty text, so it never matches a
                             // non-empty query.
                             if ((item.brand_name?.lowercase(java.util.Locale.getDefault()) ?: "").contains(searchPattern, false)) {
                                 adapter.items.add(item)
                             }
                         }
                     }
                 } else if (originalList != null) {
                     adapter.items.addAll(originalList)
                 }
                 adapter.notifyDataSetChanged()
            }
            2 -> { // TransactionFragment
                 val query = s.toString()
                 val transactionFragment = target as com.brivatro.retailer.ui.fragment.TransactionFragment
                 // Only tabs 1 and 2 are filtered; on any other tab, a text change does nothing.
                 val selectedTab = transactionFragment.binding.tabLayout.selectedTabPosition

                 when (selectedTab) {
                     1 -> {
                        android.util.Log.d("TransactionFragment", "Filtering with text: $query")
                        val adapter = transactionFragment.transactionAdapter
                        if (adapter != null) {
                            val originalList = adapter.allItems
                            val search = query.lowercase(java.util.Locale.getDefault())
                            // An empty query restores every transaction; otherwise only
                            // transactions whose Customer_Name contains the query are kept, with
                            // both sides lowercased. allItems must be non-null, or the !! throws.
                            if (search.isEmpty()) {
                                adapter.items.clear()
                                adapter.items.addAll(originalList!!)
                            } else {
                                adapter.items.clear()
                                for (emi in originalList!!) {
                                    if ((emi.Customer_Name?.lowercase(java.util.Locale.getDefault()) ?: "").contains(search, false)) {
                                        adapter.items.add(emi)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                     }
                     2 -> {
                        val adapter = transactionFragment.emiAdapter
                        if (adapter != null) {
                            val originalList = adapter.allMandates
                            val search = query.lowercase(java.util.Locale.getDefault())
                            adapter.mandates.clear()
                            if (search.isEmpty()) {
                                adapter.mandates.addAll(originalList!!)
                            } else {
                                for (mandate in originalList!!) {
                                    val name = mandate.customer_name?.lowercase(java.util.Locale.getDefault()) ?: ""
                                    val mobile = mandate.customer_mobile?.lowercase(java.util.Locale.getDefault()) ?: ""
                                    // A mandate is kept when the query appears in either the
                                    // customer name or the mobile number; for example, "98" keeps
                                    // any mandate whose mobile contains 98.
                                    if (name.contains(search, false) || mobile.contains(search, false)) {
                                        adapter.mandates.add(mandate)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                     }
                 }
            }
        }
    }

    private fun onFilterStarted(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun onFilterProgress(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun onFilterUpdated(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun onFilterCleared(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun onFilterReset(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun onFilterEnded(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    
    private fun resetFilterState(s: Editable?) {
    }
    
    private fun clearFilterState(s: Editable?) {
    }
}
