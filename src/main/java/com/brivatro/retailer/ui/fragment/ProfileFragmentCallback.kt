/*
 * Turns values that ProfileFragment observes into UI updates. One class implements the function
 * type (Any?) -> Unit, so an instance can be passed as an observer, and mode picks how the value
 * is cast and handled. Profile results copy the first data entry into the fragment's string
 * properties, then render labelled rows with buildTwoColorText. Verification-code events show a
 * dialog that cannot be cancelled, booleans toggle the shared loading dialog in CommonUtils, and
 * e-NACH results set the update label, its clickability, the profile icon and the fragment's
 * version. Each mode must be paired with a source of the matching type, because the casts check
 * only the outer type and a different value throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.qnextechnologies.retailer.R

/**
 * Observer callback of [ProfileFragment]; [mode] selects the handled data:
 * 0 profile, 1 verification code, 2 loading state, otherwise e-NACH status.
 */
class ProfileFragmentCallback(
    private val fragment: ProfileFragment,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * Each branch declares a local result that shadows the parameter with the cast value.
     */
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val result = result as Result<ProfileResponse>
                // Nothing is updated, and no toast appears, when status is false or data is empty;
                // only the first entry is ever used.
                result.getOrNull()?.takeIf { it.status }?.data?.getOrNull(0)?.let { profile ->
                    fragment.balance = profile.paymentQRCode ?: ""
                    // Each property takes the profile field written beside it, and the binding
                    // below reads the properties back in that pairing. For example, fragment.email
                    // holds city and fragment.company holds state, and together they fill the City
                    // row as "City: X, Y". Null fields become "", so buildTwoColorText always gets
                    // text.
                    fragment.kycStatus = profile.UpiId ?: ""
                    fragment.mpinStatus = profile.gstn_number ?: ""
                    fragment.userName = profile.fullName ?: ""
                    fragment.fullName = profile.userEmail ?: ""
                    fragment.phone = profile.phoneNumber ?: ""
                    fragment.address = profile.company_name ?: ""
                    fragment.email = profile.city ?: ""
                    fragment.company = profile.state ?: ""
                    fragment.cityState = profile.address ?: ""
                    // available_balance stays local and only feeds the balance row;
                    // fragment.balance holds paymentQRCode.
                    val balance = profile.available_balance ?: ""
                    fragment.binding.apply {
                        etUserName.setText(fragment.userName)
                        // Only this label comes from a string resource with " :" appended; the
                        // other labels are fixed text.
                        tvUserName.text = ProfileFragment.buildTwoColorText(
                            root.context.getString(R.string.user_name) + " :",
                            fragment.userName,
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        tvEmail.text = ProfileFragment.buildTwoColorText(
                            "Email: ",
                            fragment.fullName,
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        tvPhone.text = ProfileFragment.buildTwoColorText(
                            "Phone: ",
                            fragment.phone,
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        tvCompany.text = ProfileFragment.buildTwoColorText(
                            "Company: ",
                            fragment.address,
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        // With both city and state empty, this row still shows ", ".
                        tvCity.text = ProfileFragment.buildTwoColorText(
                            "City: ",
                            "${fragment.email}, ${fragment.company}",
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        tvAddress.text = ProfileFragment.buildTwoColorText(
                            "Address: ",
                            fragment.cityState,
                            fragment.primaryColor,
                            fragment.blackColor
                        )
                        // Plain text with no two-colour styling; an empty balance leaves the label
                        // ending in ": ".
                        tvBalance.text = "Available Balance: $balance"
                    }
                }
                // This is checked apart from the success path, so a successful Result with status
                // false updates nothing and stays silent.
                result.exceptionOrNull()?.let {
                    Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val event = result as Event<Result<GeneratedVerificationCodeResponse>>
                // When contentIfNotHandled yields null, the branch does nothing at all.
                val result = event.contentIfNotHandled
                if (result != null) {
                    // The dialog needs result to equal "success" exactly and a non-empty code. A
                    // successful Result carrying "Success", or an empty code, shows neither the
                    // dialog nor a toast, because isFailure is false.
                    result.getOrNull()?.takeIf { it.result == "success" }
                        ?.verificationCode?.takeIf { it.isNotEmpty() }
                        ?.let { code ->
                            MaterialAlertDialogBuilder(fragment.requireActivity())
                                .setTitle(fragment.getString(R.string.verification_code))
                                .setMessage("Your verification code is: $code")
                                .setPositiveButton(fragment.getString(R.string.ok), DialogDismissListener(18))
                                .setCancelable(false)
                                .show()
                        }
                    result.let {
                        // A toast appears only for a failed Result, and the dialog above appears
                        // only for a successful one, so the two never show together.
                        if (it.isFailure) {
                            Toast.makeText(fragment.requireActivity(), it.exceptionOrNull()?.localizedMessage ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            2 -> {
                // true opens the loading dialog; false dismisses CommonUtils.activeDialog, and
                // nothing happens when none is held.
                val showLoading = result as Boolean
                if (showLoading) {
                    CommonUtils.showLoadingDialog(fragment.requireActivity())
                } else {
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            else -> {
                val result = result as Result<RetailerEnachStatusResponse>
                result.getOrNull()?.let {
                    // With status false, the label shows the not-found string resource and the
                    // icon and version are left untouched.
                    if (it.status) {
                        val enachCreation = it.enachCreation
                        val enachStatus = it.enachStatus
                        val kycStatus = it.kycApproveStatus
                        // The flags are nullable and compared with == true or == false, so null
                        // takes the "Can't Load" branches. The outcomes are: status true with
                        // creation true goes by kycStatus; true with false gives "Complete now";
                        // true with null gives "Can't Load Permission"; false gives "Not Allowed";
                        // null gives "Can't Load".
                        if (enachStatus == true) {
                            if (enachCreation == true) {
                                // Each when branch ends in binding.apply, which returns the
                                // non-null binding, so let never yields null and the run below
                                // runs only when kycStatus itself is null.
                                kycStatus?.let { status ->
                                    when (status) {
                                        "0" -> {
                                            // Codes "0" to "3" copy the same code into
                                            // fragment.version; any other code leaves version as
                                            // it was.
                                            fragment.version = "0"
                                            fragment.binding.apply {
                                                tvUpdate.isClickable = true
                                                tvUpdate.text = "Enach KYC (Initaited)"
                                                ivIconProfile.setImageResource(R.drawable.ic_error)
                                            }
                                        }
                                        "1" -> {
                                            fragment.version = "1"
                                            fragment.binding.apply {
                                                tvUpdate.isClickable = true
                                                tvUpdate.text = "Enach KYC (InProcess)"
                                                ivIconProfile.setImageResource(R.drawable.ic_error)
                                            }
                                        }
                                        "2" -> {
                                            fragment.version = "2"
                                            fragment.binding.apply {
                                                // "2" (Approved) is the only code that disables the
                                                // label and shows the verified icon.
                                                tvUpdate.isClickable = false
                                                tvUpdate.text = "Enach KYC (Approved)"
                                                ivIconProfile.setImageResource(R.drawable.ic_enach_verified)
                                            }
                                        }
                                        "3" -> {
                                            fragment.version = "3"
                                            fragment.binding.apply {
                                                tvUpdate.isClickable = true
                                                tvUpdate.text = "Enach KYC (Rejected)"
                                                ivIconProfile.setImageResource(R.drawable.ic_error)
                                            }
                                        }
                                        else -> {
                                            // An unknown code, such as "4", is treated like a
                                            // missing kycStatus.
                                            fragment.binding.apply {
                                                tvUpdate.isClickable = false
                                                tvUpdate.text = "Enach KYC (Status not found)"
                                                ivIconProfile.setImageResource(R.drawable.ic_error)
                                            }
                                        }
                                    }
                                }
                                    ?: run {
                                        fragment.binding.apply {
                                            tvUpdate.isClickable = false
                                            tvUpdate.text = "Enach KYC (Status not found)"
                                            ivIconProfile.setImageResource(R.drawable.ic_error)
                                        }
                                    }
                            } else if (enachCreation == false) {
                                fragment.binding.apply {
                                    // The label stays clickable only here and for codes "0", "1"
                                    // and "3".
                                    tvUpdate.isClickable = true
                                    tvUpdate.text = "Enach KYC (Complete now)"
                                    ivIconProfile.setImageResource(R.drawable.ic_error)
                                }
                            } else {
                                fragment.binding.apply {
                                    tvUpdate.isClickable = false
                                    tvUpdate.text = "Enach KYC (Can't Load Permission)"
                                    ivIconProfile.setImageResource(R.drawable.ic_error)
                                }
                            }
                        } else if (enachStatus == false) {
                            fragment.binding.apply {
                                tvUpdate.isClickable = false
                                tvUpdate.text = "Enach KYC (Not Allowed)"
                                ivIconProfile.setImageResource(R.drawable.ic_error)
                            }
                        } else {
                            fragment.binding.apply {
                                tvUpdate.isClickable = false
                                tvUpdate.text = "Enach KYC (Can't Load)"
                                ivIconProfile.setImageResource(R.drawable.ic_error)
                            }
                        }
                    } else {
                        // This path changes only the label; the icon and version stay as they
                        // were.
                        fragment.binding.apply {
                            tvUpdate.isClickable = false
                            tvUpdate.text = fragment.getString(R.string.enach_kyc_status_not_found)
                        }
                    }
                }
                result.exceptionOrNull()?.let {
                    // On failure getOrNull is null, so the block above is skipped; the label falls
                    // back to the not-found text and a toast shows the exception message, or the
                    // generic string when that message is null.
                    fragment.binding.apply {
                        tvUpdate.isClickable = false
                        tvUpdate.text = fragment.getString(R.string.enach_kyc_status_not_found)
                    }
                    Toast.makeText(
                        fragment.requireActivity(),
                        it.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
