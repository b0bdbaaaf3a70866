/*
 * Handles the values an e-mandate screen receives, with the integer type choosing which kind: a
 * loading flag, a status check, an add-mandate response or a frequency list. Each non-loading
 * branch casts the value to a Result of its response type and acts only on a successful response
 * with status true. If the Result failed, it shows the exception's message in a toast. The add
 * branch starts the status-check screen through the activity's result launcher. The frequency
 * branch builds a bottom sheet of radio buttons and leaves the selection to
 * FrequencySelectionListener. Every branch returns Unit.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.util.Log
import android.widget.RadioButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast
import android.view.View
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qnextechnologies.retailer.R

class DirectMandateCallback(
    val activity: DirectMandateActivity,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {

        return when (type) {

            // 🔹 Loading
            0 -> {
                // True shows the shared loading dialog from CommonUtils. False dismisses whatever
                // CommonUtils.activeDialog currently holds, so hiding with no dialog set does
                // nothing.
                val loading = value as Boolean
                if (loading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
                Unit
            }

            // 🔹 Check Enach Status
            1 -> {
                // The cast to Result is unchecked, so a Result wrapping a different type fails
                // only when its fields are read.
                val result = value as Result<RetailerEnachStatusResponse>

                if (result.isSuccess) {
                    val response = result.getOrThrow()

                    // A response with status false produces no alert and no toast.
                    if (response.status) {

                        val enachStatus = response.enachStatus
                        val enachCreation = response.enachCreation
                        val kycStatus = response.kycApproveStatus

                        // Three fields are folded into a pass flag and a message. enachStatus is
                        // checked first, then enachCreation, and only then the KYC code. For
                        // example, enachStatus true, enachCreation true and kycApproveStatus "1"
                        // give (false, "Enach KYC (In Process)"); only kyc "2" at that point
                        // passes. A null in either Boolean field yields its own "Can't Load"
                        // message.
                        val (status, message) = when {
                            enachStatus == true -> {
                                when {
                                    enachCreation == true -> {
                                        when (kycStatus) {
                                            "2" -> Pair(true, "Enach KYC (Approved)")
                                            "1" -> Pair(false, "Enach KYC (In Process)")
                                            "3" -> Pair(false, "Enach KYC (Rejected)")
                                            else -> Pair(false, "Enach KYC (Status Not Found)")
                                        }
                                    }
                                    enachCreation == false -> Pair(false, "Enach KYC (Not Completed)")
                                    else -> Pair(false, "Enach KYC (Can't Load Permission)")
                                }
                            }
                            enachStatus == false -> Pair(false, "Enach KYC (Not Allowed)")
                            else -> Pair(false, "Enach KYC (Can't Load)")
                        }

                        Log.d("status-->", status.toString())

                        // The alert is shown only for a failing status; a pass shows nothing.
                        if (!status) {
                            activity.showAlertDialog(
                                activity,
                                activity.resources.getString(R.string.alert),
                                message
                            )
                        }
                    }
                }

                // exceptionOrNull is non-null only for a failed Result, so this toast and the
                // success branch above never both run. A null localizedMessage falls back to the
                // generic string.
                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity,
                        it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Unit
            }

            // 🔹 Add Enach
            2 -> {
                val result = value as Result<AddEnachResponse>

                if (result.isSuccess) {
                    val response = result.getOrThrow()

                    // The server message is shown as a toast whether status is true or false.
                    Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()

                    if (response.status) {

                        val mandateId = response.consumer_id.toString()
                        // The customer name is read from the activity's name field at this moment,
                        // not taken from the response.
                        val cName = activity.binding.etName.text.toString()
                        val bankUrl = response.bank_url.toString()

                        val intent = Intent(activity, CheckEnachStatusActivity::class.java)
                            .putExtra("name", cName)
                            .putExtra("mandateId", mandateId)
                            .putExtra("bank_url", bankUrl)

                        // Launching through statusResultLauncher lets the activity receive the
                        // outcome of CheckEnachStatusActivity in its registered callback.
                        activity.statusResultLauncher.launch(intent)
                    }
                }

                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity,
                        it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Unit
            }

            // 🔹 Frequency List
            else -> {
                val result = value as Result<FrequencyResponse>

                if (result.isSuccess) {
                    val response = result.getOrThrow()

                    if (response.status) {

                        val data = response.data

                        // A null or empty list shows the no-frequencies toast instead of a sheet.
                        if (!data.isNullOrEmpty()) {

                            val bottomSheetDialog = BottomSheetDialog(activity)
                            val bottomSheetView = activity.layoutInflater
                                .inflate(R.layout.bottomsheet_frequency, null)

                            bottomSheetDialog.setContentView(bottomSheetView)

                            val radioGroup =
                                bottomSheetView.findViewById<RadioGroup>(R.id.rgFrequency)

                            if (data.isNotEmpty()) {

                                data.forEachIndexed { _, freq ->
                                    val radioButton = RadioButton(activity)
                                    // Each button gets a generated id so the RadioGroup can tell
                                    // the buttons apart and keep one checked. Buttons are added in
                                    // list order.
                                    radioButton.id = View.generateViewId()
                                    radioButton.text = freq.description
                                    radioButton.layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    radioGroup.addView(radioButton)
                                }

                                // The listener is set only after all buttons are added, and it
                                // gets the full list, the sheet and the activity.
                                radioGroup.setOnCheckedChangeListener(
                                    FrequencySelectionListener(data,bottomSheetDialog,activity)
                                )

                                bottomSheetDialog.show()

                            } else {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.no_frequencies_available),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.no_frequencies_available),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity,
                        it.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Unit
            }
        }
    }
}
