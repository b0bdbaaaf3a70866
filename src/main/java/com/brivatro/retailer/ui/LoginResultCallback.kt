/*
 * Reacts to the login screen's observed values: a Boolean toggles the progress bar, the login
 * Result either opens OTP verification or toasts the server message, and the country-code Result
 * builds a searchable picker dialog. The picker wires three pieces together: a CountryAdapter over
 * the fetched list, a kind-0 CountrySelectCallback that writes the choice into the code view and
 * closes the dialog, and an InputTextWatcher that filters the adapter as the user types. Failures
 * in either Result are shown as a toast with fallback text.
 */
package com.brivatro.retailer.ui

import app.adapter.CountryAdapter
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.Event
import com.qnextechnologies.retailer.R

/**
 * Kind 0 expects a Boolean loading flag and kind 1 an Event wrapping the login Result. Any other
 * kind expects an Event wrapping the country-code Result.
 */
class LoginResultCallback(
    private val activity: LoginActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {

        when (kind) {

            0 -> {

                val isLoading = result as Boolean

                if (isLoading) {
                    activity.binding.progressBar.visibility =
                        View.VISIBLE
                } else {
                    activity.binding.progressBar.visibility =
                        View.GONE
                }
            }

            1 -> {

                // Read once, so a redelivered event (after recreate) does not reopen the screen.
                val loginResult = (result as Event<Result<LoginResponse>>).contentIfNotHandled ?: return

                // Only a result string of exactly "success" moves on; any other value, or a null
                // response, shows the server message instead.
                if (loginResult.isSuccess) {

                    val response = loginResult.getOrNull()

                    if (response?.result == "success") {

                        // The phone number the activity holds is handed to the OTP screen under
                        // the "phone" extra.
                        activity.startActivity(
                            Intent(
                                activity,
                                LoginOtpVerificationActivity::class.java
                            ).putExtra(
                                "phone",
                                activity.phoneNumber
                            )
                        )

                    } else {

                        Toast.makeText(
                            activity,
                            response?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // For a successful Result, exceptionOrNull is null, so this fires only on failure.
                // It falls back to the localized something-went-wrong string.
                loginResult.exceptionOrNull()
                    ?.let { throwable ->

                        Toast.makeText(
                            activity,
                            throwable.localizedMessage
                                ?: activity.getString(
                                    R.string.something_went_wrong
                                ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            }

            else -> {

                val event = result as Event<Result<CountryCodeResponseModel>>

                event.contentIfNotHandled
                    ?.let { countryResult ->

                        if (countryResult.isSuccess) {

                            val response =
                                countryResult.getOrNull()

                            // The check status == true both tests the flag and proves response
                            // non-null, so response.data can be read directly below.
                            if (response?.status == true) {

                                val countryList =
                                    response.data

                                // A successful but empty or null list opens no dialog and shows no
                                // message.
                                if (!countryList.isNullOrEmpty()) {

                                    val codeView =
                                        activity.binding.countryCodeView

                                    // Country picker: searchable list, selection fills the code view
                                    val dialog =
                                        AlertDialog.Builder(activity).create()

                                    // The dialog is created before the adapter because the
                                    // selection callback needs it to dismiss the picker once a
                                    // country is chosen.
                                    val countryAdapter = CountryAdapter(
                                        countryList as ArrayList<CountryCode>,
                                        CountrySelectCallback(activity, codeView, dialog, 0)
                                    )

                                    // The view is inflated with no parent; it only gets attached
                                    // when setView hands it to the dialog.
                                    val view = LayoutInflater
                                        .from(activity)
                                        .inflate(R.layout.dialog_country_list, null)

                                    val recyclerView =
                                        view.findViewById<RecyclerView>(R.id.recyclerView)

                                    // Typing in the search field filters this adapter through
                                    // InputTextWatcher code 0.
                                    view.findViewById<EditText>(R.id.et_search)
                                        .addTextChangedListener(
                                            InputTextWatcher(countryAdapter, 0)
                                        )

                                    recyclerView.layoutManager =
                                        LinearLayoutManager(activity)

                                    recyclerView.adapter = countryAdapter

                                    // The view has to be set before show so that the dialog opens
                                    // with the list and search field already in place.
                                    dialog.setView(view)
                                    dialog.show()
                                }

                            } else {

                                // Reached for a false status or a null response; the toast uses a
                                // fixed string resource rather than the server message.
                                Toast.makeText(
                                    activity,
                                    activity.getString(
                                        R.string.unable_to_fetch_data_
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Unlike the login branch, this fallback is a literal English string, not
                        // a resource.
                        countryResult
                            .exceptionOrNull()
                            ?.let { throwable ->

                                Toast.makeText(
                                    activity,
                                    throwable.localizedMessage
                                        ?: "Something went wrong",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    }
            }
        }
    }
}
