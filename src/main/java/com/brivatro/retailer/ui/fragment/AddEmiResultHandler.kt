/*
 * Handles the results that AddEmiFragment observes, and the constructor's branch picks which kind
 * of result one instance handles. Branch 0 turns a one-shot bank list into a bank chooser dialog.
 * Branches 1 and 2 report an EMI save; branch 1 also moves to the next screen. Branch 3 turns the
 * e-NACH status into the visibility of the consent row, branch 4 toggles the progress bar, and
 * every other branch value opens a finance bank chooser. Each branch casts its input without a
 * check, so the value fed in must match the branch, and any Result failure is shown as a toast.
 */
package com.brivatro.retailer.ui.fragment

import android.util.Log
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.qnextechnologies.retailer.R

/**
 * The branch is fixed at construction, so one instance serves one observed stream, and the (Any?)
 * -> Any shape matches the Callback that LiveDataObserverAdapter wraps.
 */
class AddEmiResultHandler(
    private val fragment: AddEmiFragment,
    private val branch: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> run {
                val p = p1 as Event<Result<LokSizBankResponse>>
                // When contentIfNotHandled gives null, the branch ends with no dialog and no
                // toast.
                val result = p.contentIfNotHandled ?: return@run
                val exc = result.exceptionOrNull()
                when {
                    exc == null -> {
                        val response = result.getOrThrow()
                        if (response.status) {
                            // Both arrays are mapped from the same list in the same order, so
                            // position p1 in the chooser picks the name and the id of the same
                            // bank.
                            val bankListNameArray = response.data.map { it.bank_name }.toTypedArray()
                            val bankListIdArray = response.data.map { it.bank_id }.toTypedArray()

                            val builder:
                                    MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                                fragment.requireActivity()
                            )
                            builder.setTitle("Select Bank")
                            builder.setItems(
                                bankListNameArray,
                                DialogChoiceListener(
                                    fragment,
                                    bankListNameArray,
                                    bankListIdArray,
                                    0
                                )
                            )
                            builder.show()

                        } else {
                            // A response with a false status and no exception shows only this
                            // toast and opens no dialog.
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                when {
                    // This second when is separate from the first, but exc is either null or not,
                    // so exactly one of the two paths runs.
                    exc != null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            exc.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            1 -> run {
                // This branch has no contentIfNotHandled guard, so it acts on every value it is
                // handed.
                val p = p1 as Result<LoginResponse>
                val exc = p.exceptionOrNull()
                when {
                    exc == null -> {
                        val response = p.getOrThrow()
                        CommonUtils.showToast(fragment.requireActivity(), response.message)
                        // For this response, status is a String compared with "true", unlike the
                        // Boolean status in branches 0 and 3.
                        if (response.status == "true") {
                            // When the screen was opened from device detail, a successful save
                            // only goes back.
                            if (!fragment.fromDeviceDetail) {
                                when {
                                    // Order decides the next screen. For example, with the consent
                                    // row visible, the box checked and isRequired true, the flow
                                    // goes to CreateEnachFragment, not KycFragment. The row is
                                    // only visible after branch 3 has shown it.
                                    fragment.binding.llEnachConsent.visibility == View.VISIBLE &&
                                            fragment.binding.enachCheckBox.isChecked ->
                                        CommonUtils.showFragmentInContainer(
                                            CreateEnachFragment(
                                                fragment.deviceId,
                                                fragment.imie,
                                                fragment.name,
                                                fragment.email,
                                                fragment.phone,
                                                false, "false",
                                                fragment.binding.inputField.text.toString(),
                                                fragment.isRequired
                                            ),
                                            fragment.requireActivity().supportFragmentManager,
                                            "createEnachFragment",
                                            fragment.requireActivity().findViewById(R.id.frameContainer)
                                        )
                                    // When the e-NACH path is not taken, a fragment that does not
                                    // need KYC goes to the signature step, and otherwise it goes
                                    // to KycFragment.
                                    !fragment.isRequired -> CommonUtils.showFragmentInContainer(
                                        AddSignatureFragment(
                                            fragment.deviceId,
                                            fragment.imie,
                                            fragment.name,
                                            false
                                        ),
                                        fragment.requireActivity().supportFragmentManager,
                                        "addSignatureFragment",
                                        fragment.requireActivity().findViewById(R.id.frameContainer)
                                    )
                                    else -> CommonUtils.showFragmentInContainer(
                                        KycFragment(
                                            fragment.deviceId,
                                            false
                                        ),
                                        fragment.requireActivity().supportFragmentManager,
                                        "kycFragment",
                                        fragment.requireActivity().findViewById(R.id.frameContainer)
                                    )
                                }
                            } else fragment.requireActivity().onBackPressed()
                        } else {
                            // Because of the branch 1 toast above, a failed status shows the
                            // server message and then this text.
                            CommonUtils.showToast(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!"
                            )
                        }
                    }
                }
                when {
                    exc != null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            exc.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Branch 2 only reports the outcome and never navigates. A status other than "true"
            // gives two toasts in a row.
            2 -> {
                val result = p1 as Result<LoginResponse>
                val e = result.exceptionOrNull()
                when (e) {
                    null -> {
                        val response = result.getOrThrow()
                        Toast.makeText(fragment.requireActivity(), response.message, Toast.LENGTH_SHORT).show()
                        if (response.status != "true") {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details ",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // The null arm is empty because the success case was fully handled above.
                when (e) {
                    null -> {
                    }
                    else -> Toast.makeText(
                        fragment.requireActivity(),
                        e.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> run {
                val p = (p1 as Result<RetailerEnachStatusResponse>)
                val e = p.exceptionOrNull()
                when (e) {
                    null -> {
                        val response = p.getOrThrow()
                        // A false status changes nothing, so the consent row keeps whatever
                        // visibility it had.
                        if (response.status) {
                            val enachStatus = response.enachStatus
                            val enachCreation = response.enachCreation
                            val kycApprovedStatus = response.kycApproveStatus
                            // Each arm pairs a flag with a label, but only the flag is kept. It is
                            // true only when enachStatus and enachCreation are both true,
                            // kycApproveStatus is "2" and the ENACH pref is "1". For example,
                            // kycApproveStatus "1" gives false, which hides the row.
                            val first: Boolean = when (enachStatus) {
                                true -> when (enachCreation) {
                                    true -> when (kycApprovedStatus) {
                                        "1" -> {
                                            false to "Enach KYC (In Process)"
                                        }
                                        "2" -> {
                                            // The !! throws if UserPrefs.instance is null.
                                            when (UserPrefs.instance!!.ENACH) {
                                                "1" -> {
                                                    true to "Enach KYC (Approved)"
                                                }
                                                else -> false to "Enach KYC (Disabled)"
                                            }
                                        }
                                        "3" -> {
                                            false to "Enach KYC (Rejected)"
                                        }
                                        else -> false to "Enach KYC (Status Not Found)"
                                    }
                                    false -> {
                                        false to "Enach KYC (Not Completed)"
                                    }
                                    null -> {
                                        false to "Enach KYC (Can\'t Load Permission)"
                                    }
                                }
                                false -> {
                                    false to "Enach KYC (Not Allowed)"
                                }
                                null -> {
                                    false to "Enach KYC (Can\'t Load)"
                                }
                            }.first
                            Log.d("status-->", first.toString())
                            // The row is shown only for an approved status on a screen not opened
                            // from device detail.
                            fragment.binding.llEnachConsent.visibility =
                                if (first && !fragment.fromDeviceDetail) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                    }
                }
                when {
                    e != null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            e.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            4 -> {
                // A null value fails this cast.
                when (p1 as Boolean) {
                    true -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    else -> {
                        fragment.binding.progressBar.visibility = View.GONE
                    }
                }
            }
            else -> run {
                // This arm takes every branch value not matched above, including negative values
                // and values above 4.
                val p = p1 as Event<Result<FinanceBankListResponse>>
                val result = p.contentIfNotHandled ?: return@run
                val exc = result.exceptionOrNull()
                when {
                    exc == null -> {
                        val response = result.getOrThrow()
                        if (response.status) {
                            // The key of each entry is the bank name shown in the list.
                            val bankListNameArray = response.data.map { it.key }.toTypedArray()
                            val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                                fragment.requireActivity()
                            )
                            builder.setTitle("Select Bank")
                            // AddEmiDialogClickListener with branch 0 writes the chosen entry into
                            // bankNameText.
                            builder.setItems(bankListNameArray, AddEmiDialogClickListener(fragment, bankListNameArray, 0))
                            builder.show()
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                when {
                    exc != null -> {
                        Toast.makeText(
                            fragment.requireActivity(),
                            exc.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Every branch ends here, and the Unit it returns meets the Any return type.
        return Unit
    }

}
