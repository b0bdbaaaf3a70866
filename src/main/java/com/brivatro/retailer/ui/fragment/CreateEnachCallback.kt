/*
 * Handles results for the eNACH creation screen as one function object whose mode picks the job.
 * Mode 0 shows or dismisses the shared loading dialog. Mode 1 reads a mandate-permission status
 * and alerts when creation is not allowed. Mode 2 opens the bank page after a mandate is added,
 * and any other mode lists payment frequencies to pick from. Modes other than 0 expect a Kotlin
 * Result wrapping that mode's response type, and every mode returns Unit.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.brivatro.retailer.utils.CommonUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.qnextechnologies.retailer.R

class CreateEnachCallback(
    val fragment: CreateEnachFragment,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            // Mode 0 needs a non-null Boolean. True shows the dialog through CommonUtils; false
            // dismisses whatever CommonUtils.activeDialog holds and does nothing when it is null.
            0 -> if (input as Boolean) CommonUtils.showLoadingDialog(fragment.requireActivity())
            else CommonUtils.activeDialog?.dismiss()
            1 -> {
                // A Result is either a success or a failure, so exactly one of the success branch
                // and the exceptionOrNull toast below runs; that toast falls back to a fixed text
                // when the exception has no localized message.
                val result = input as Result<*>
                val resp = result.getOrNull()
                if (result.isSuccess) {
                    val response = resp as RetailerEnachStatusResponse
                    if (response.status == true) {
                        val enachStatus = response.enachStatus
                        val enachCreation = response.enachCreation
                        val kycApproveStatus = response.kycApproveStatus
                        // Maps the three server fields to a pair of (allowed, message), and only
                        // enachStatus true, enachCreation true and kycApproveStatus "2" yield
                        // true. For example, true, true and "1" give false with "Enach KYC (In
                        // Process)", and a null enachStatus gives "Enach KYC (Can't Load)".
                        val enachData = when {
                            enachStatus == true -> when {
                                enachCreation == true -> when (kycApproveStatus) {
                                    "0" -> Pair(false, "Enach KYC (Initiated)")
                                    "1" -> Pair(false, "Enach KYC (In Process)")
                                    "2" -> Pair(true, "Enach KYC (Approved)")
                                    "3" -> Pair(false, "Enach KYC (Rejected)")
                                    else -> Pair(false, "Enach KYC (Status Not Found)")
                                }
                                enachCreation == false -> Pair(false, "Enach KYC (Not Completed)")
                                else -> Pair(false, "Enach KYC (Can't Load Permission)")
                            }
                            enachStatus == false -> Pair(false, "Enach KYC (Not Allowed)")
                            else -> Pair(false, "Enach KYC (Can't Load)")
                        }
                        val status = enachData.first
                        val message = enachData.second
                        Log.d("status-->", status.toString())
                        // The alert appears only when the pair is false, so an approved status
                        // shows nothing, and a response whose status is not true is ignored
                        // entirely.
                        if (!status) {
                            fragment.showAlert(
                                fragment.requireActivity(),
                                fragment.resources.getString(R.string.alert),
                                message
                            )
                        }
                    }
                }
                result.exceptionOrNull()?.let {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val result = input as Result<*>
                val resp = result.getOrNull()
                if (result.isSuccess) {
                    val response = resp as AddEnachResponse
                    // The server message is toasted whether or not status is true.
                    Toast.makeText(fragment.requireActivity(), response.message, Toast.LENGTH_SHORT).show()
                    if (response.status) {
                        // selectedDate receives the returned consumer_id, which is sent as the
                        // mandateId extra when the fragment has no device id.
                        fragment.selectedDate = response.consumer_id.toString()
                        val bankUrl = response.bank_url.toString()
                        val intent = Intent(fragment.requireContext(), CheckEnachStatusActivity::class.java)
                            .putExtra("name", fragment.name)
                            .putExtra("bank_url", bankUrl)
                        // Exactly one of mandateId and deviceId goes into the intent: deviceId
                        // when the fragment has a non-empty one, otherwise the consumer id stored
                        // above.
                        if (fragment.deviceId.isNullOrEmpty()) intent.putExtra("mandateId", fragment.selectedDate)
                        else intent.putExtra("deviceId", fragment.deviceId)
                        // The outcome of the status screen comes back through the fragment's
                        // statusResultLauncher.
                        fragment.statusResultLauncher.launch(intent)
                    }
                }
                result.exceptionOrNull()?.let {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val result = input as Result<*>
                val resp = result.getOrNull()
                if (result.isSuccess) {
                    val response = resp as FrequencyResponse
                    if (response.status) {
                        val data = response.data
                        if (!data.isNullOrEmpty()) {
                            // Dialog rows show each item's description in list order, so the
                            // clicked index in SelectionClickListener mode 0 maps back to the same
                            // FrequencyItem, whose description and key it copies into the
                            // fragment.
                            val names = data.map { it.description }.toTypedArray()
                            val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                            builder.setTitle("Select Frequency")
                            builder.setItems(names, SelectionClickListener(0, data, fragment))
                            builder.setNegativeButton("Cancel", null)
                            builder.create().show()
                        } else Toast.makeText(fragment.requireActivity(), "No frequencies available", Toast.LENGTH_SHORT).show()
                    }
                }
                result.exceptionOrNull()?.let {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return Unit
    }
}
