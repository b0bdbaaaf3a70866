/*
 * Handles results for RegistrationActivity, with one callback shape per variant. Variants 0, 2 and
 * 3 take an Event and act only on content not yet handled, so a repeated delivery does nothing;
 * the last variant takes a bare Result. Variant 0 and the last one toast the login message and
 * close the activity on status "true". Variant 1 shows or dismisses the shared loading dialog,
 * variant 2 opens a searchable country list, and variant 3 stores the first setting. Each failed
 * result toasts its message, or a generic text when it has none.
 */
package com.brivatro.retailer.ui

import app.adapter.CountryAdapter
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.qnextechnologies.retailer.R

class RegistrationResultHandler(
    private val activity: RegistrationActivity,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // The cast checks only that p1 is an Event; a wrong payload type fails later,
                // where the content is used.
                val event = p1 as Event<Result<LoginResponse>>
                event.contentIfNotHandled?.let { result ->
                    result.onSuccess {
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                        // Registered: back to the screen that opened the form.
                        if (it.status == "true") {
                            activity.finish()
                        }
                    }.onFailure {
                        Toast.makeText(activity, it.localizedMessage ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                val loading = p1 as Boolean
                if (loading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    // Dismisses whatever dialog CommonUtils holds as active, if any; false with no
                    // dialog open does nothing.
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            2 -> {
                val event = p1 as Event<Result<CountryCodeResponseModel>>
                event.contentIfNotHandled?.let { result ->
                    result.onSuccess { model ->
                        if (model.status) {
                            val data = model.data
                            if (!data.isNullOrEmpty()) {
                                val countries = model.data
                                val countryView = activity.binding.countryCodeText
                                // Created before the adapter so that CountrySelectCallback can be
                                // given the dialog together with the country code view.
                                val dialog = AlertDialog.Builder(activity).create()
                                // model.data must be an ArrayList at runtime; any other List type
                                // throws ClassCastException here.
                                val countryAdapter = CountryAdapter(
                                    countries as ArrayList<CountryCode>,
                                    CountrySelectCallback(null, countryView, dialog, 0)
                                )
                                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                // Typing in the search box reaches the adapter through
                                // InputTextWatcher variant 1.
                                dialogView.findViewById<EditText>(R.id.et_search)
                                    .addTextChangedListener(InputTextWatcher(countryAdapter, 1))
                                recyclerView.layoutManager = LinearLayoutManager(activity)
                                recyclerView.adapter = countryAdapter
                                dialog.setView(dialogView)
                                dialog.show()
                            }
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.unable_to_fetch_data_), Toast.LENGTH_SHORT).show()
                        }
                    }.onFailure {
                        Toast.makeText(activity, it.localizedMessage ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> {
                val event = p1 as Event<Result<SettingResponse>>
                event.contentIfNotHandled?.let { result ->
                    result.onSuccess { response ->
                        if (response.status == "true") {
                            // Only the first entry of data is kept; an empty list stores null.
                            activity.setting = response.data.getOrNull(0)
                        }
                    }.onFailure {
                        Toast.makeText(activity, it.localizedMessage ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Unlike the Event branches above, this one gets the Result directly, so it acts
                // on every delivery.
                val result = p1 as Result<LoginResponse>
                result.onSuccess {
                    Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    if (it.status == "true") {
                        activity.finish()
                    }
                }.onFailure {
                    Toast.makeText(activity, it.localizedMessage ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
