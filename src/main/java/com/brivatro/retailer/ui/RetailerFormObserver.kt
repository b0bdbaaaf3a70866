/*
 * Routes LiveData values from the retailer form to the UI, and kind chooses both the cast and the
 * action. Kinds 0 and 3, and every kind above 3, handle a one-shot result that carries a country
 * list. Each opens a searchable picker that writes the chosen entry into the country code, country
 * or state field. Kind 1 reacts to the create-retailer state, and kind 2 drives the loading
 * dialog. Every cast is unchecked, so each kind must observe the matching data.
 */
package com.brivatro.retailer.ui

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CountryAdapter
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel
import com.brivatro.retailer.viewmodel.CreateRetailerViewModelDefault
import com.qnextechnologies.retailer.R

class RetailerFormObserver(
    val activity: RetailerFormActivity,
    val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as Event<Result<CountryCodeResponseModel>>
                // When the event was already handled, getContentIfNotHandled gives null and
                // nothing is shown.
                event.getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess) {
                        // The result type is non-null, so getOrNull on a success does not yield
                        // null here.
                        val model = result.getOrNull()!!
                        if (model.status) {
                            // A true status with null or empty data shows no dialog and no
                            // message.
                            if (!model.data.isNullOrEmpty()) {
                                val countries = model.data!!
                                // The dialog is created before the adapter because
                                // CountrySelectCallback receives it along with the target field;
                                // it is shown only after its view is set.
                                val dialog = android.app.AlertDialog.Builder(activity).create()
                                val countryPicker = CountrySelectCallback(activity, activity.binding.etCountryCode, dialog, 0)
                                // The cast needs data to be an ArrayList at run time; any other
                                // List type throws ClassCastException.
                                val adapter = CountryAdapter(countries as ArrayList<CountryCode>, countryPicker)

                                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                val etSearch = dialogView.findViewById<EditText>(R.id.et_search)
                                // Text typed in the search box is passed to this adapter through
                                // InputTextWatcher kind 2.
                                etSearch.addTextChangedListener(InputTextWatcher(adapter, 2))

                                recyclerView.layoutManager = LinearLayoutManager(activity)
                                recyclerView.adapter = adapter

                                dialog.setView(dialogView)
                                dialog.show()
                            }
                        } else {
                            // A false status gives the fixed unable-to-fetch message rather than
                            // any text from the server.
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.unable_to_fetch_data_),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // A Result either succeeded or holds an exception, never both, so each event
                    // ends in the success path or in this toast.
                    result.exceptionOrNull()?.let {
                        Toast.makeText(
                            activity,
                            it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            1 -> {
                // Handle create retailer result
                val result = value as CreateRetailerViewModel.CreateRetailerResult
                // CreateRetailerViewModelDefault is treated as the in-progress state and turns
                // loading on; Success and Error both turn it off before showing their outcome.
                when (result) {
                    is CreateRetailerViewModelDefault -> {
                        activity.setLoading(true)
                    }
                    is CreateRetailerViewModel.CreateRetailerResult.Success -> {
                        activity.setLoading(false)
                        // Show API message
                        val message = result.response.message
                        // The success dialog can't be closed by back or outside taps; its OK
                        // button runs ConfirmDialogClickListener mode 3 on the activity.
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.success))
                            .setMessage(message)
                            .setPositiveButton(activity.getString(R.string.ok), ConfirmDialogClickListener(activity, 3))
                            .setCancelable(false)
                            .show()
                    }
                    is CreateRetailerViewModel.CreateRetailerResult.Error -> {
                        activity.setLoading(false)
                        // Errors show the result's message as a long toast, with no dialog.
                        Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            2 -> {
                // Handle loading state
                val isLoading = value as Boolean
                // Hiding dismisses whatever dialog CommonUtils.activeDialog holds, if any.
                if (isLoading) {
                    com.brivatro.retailer.utils.CommonUtils.showLoadingDialog(activity)
                } else {
                    com.brivatro.retailer.utils.CommonUtils.activeDialog?.dismiss()
                }
            }
            3 -> {
                // This is the same flow as kind 0, but the pick goes to etCountry through
                // CountrySelectCallback kind 1.
                val event = value as Event<Result<CountryCodeResponseModel>>
                event.getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess) {
                        // The unwrapped model is checked for status before its data is read.
                        val model = result.getOrNull()!!
                        if (model.status) {
                            if (!model.data.isNullOrEmpty()) {
                                val countries = model.data!!
                                // The dialog is created empty first, handed to the callback, and
                                // only then given its view and shown.
                                val countryPicker = android.app.AlertDialog.Builder(activity).create()
                                val adapter = CountryAdapter(countries as ArrayList<CountryCode>, CountrySelectCallback(activity, activity.binding.etCountry, countryPicker, 1))

                                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                val etSearch = dialogView.findViewById<EditText>(R.id.et_search)
                                // Search filtering for this picker uses InputTextWatcher kind 3.
                                etSearch.addTextChangedListener(InputTextWatcher(adapter, 3))

                                recyclerView.layoutManager = LinearLayoutManager(activity)
                                recyclerView.adapter = adapter

                                countryPicker.setView(dialogView)
                                countryPicker.show()
                            }
                        } else {
                            // Same fallback as kind 0 for a false status.
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.unable_to_fetch_data_),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // A failure shows the exception's localized message or the generic string.
                    result.exceptionOrNull()?.let {
                        Toast.makeText(
                            activity,
                            it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                // This is the default branch for kinds other than 0 to 3: the state picker, whose pick
                // goes to etState through CountrySelectCallback kind 2.
                val event = value as Event<Result<CountryCodeResponseModel>>
                // Already-handled events are skipped here, as in kinds 0 and 3.
                event.getContentIfNotHandled()?.let { result ->
                    if (result.isSuccess) {
                        val model = result.getOrNull()!!
                        if (model.status) {
                            if (!model.data.isNullOrEmpty()) {
                                val countries = model.data!!
                                val countryPicker = AlertDialog.Builder(activity).create()
                                // State entries use the same CountryCode list and CountryAdapter
                                // as the country pickers, so the state response must have the same
                                // shape.
                                val adapter = CountryAdapter(countries as ArrayList<CountryCode>, CountrySelectCallback(activity, activity.binding.etState, countryPicker, 2))

                                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                                val etSearch = dialogView.findViewById<EditText>(R.id.et_search)
                                // InputTextWatcher kind 4 filters this state list.
                                etSearch.addTextChangedListener(InputTextWatcher(adapter, 4))

                                recyclerView.layoutManager = LinearLayoutManager(activity)
                                recyclerView.adapter = adapter

                                countryPicker.setView(dialogView)
                                countryPicker.show()
                            }
                        } else {
                            // A false status shows the unable-to-fetch toast; a true status with
                            // empty data shows nothing.
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.unable_to_fetch_data_),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Errors follow the same toast rule as the other picker kinds.
                    result.exceptionOrNull()?.let {
                        Toast.makeText(
                            activity,
                            it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
