/*
 * Handles values the signature screen receives by action code. Action 0 gets a Boolean loading
 * flag and shows or dismisses the shared loading dialog. Any other action gets a
 * Result<LoginResponse>: it toasts the server message and, if the status is "true", moves on to
 * KYC or back to device details.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class SignatureResultCallback(
    private val fragment: AddSignatureFragment,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (action) {

            0 -> {
                // The cast needs a non-null Boolean; null or any other type throws here.
                if (value as Boolean) {
                    CommonUtils.showLoadingDialog(fragment.requireActivity())
                } else {
                    // This dismisses whatever dialog CommonUtils currently holds as active, if
                    // any.
                    CommonUtils.activeDialog?.dismiss()
                }
            }

            else -> {

                // Any other action assumes its value is a Result; the generic type is not checked
                // when it runs.
                val result = value as Result<LoginResponse>

                if (result.isSuccess) {

                    val response = result.getOrThrow()

                    // The message is shown whether or not the status is "true".
                    CommonUtils.showToast(
                        fragment.requireActivity(),
                        response.message
                    )

                    // The status is compared as the string "true", so other spellings do not
                    // advance.
                    if (response.status == "true") {

                        // fromDeviceDetail decides whether the screen opens KYC or returns to the
                        // screen it came from.
                        if (!fragment.fromDeviceDetail) {

                            CommonUtils.showFragmentInContainer(
                                KycFragment(fragment.deviceId, false),
                                fragment.requireActivity().supportFragmentManager,
                                "kycFragment",
                                fragment.requireActivity().findViewById(R.id.frameContainer)
                            )

                        } else {
                            // Back to the device's details (the back key itself is swallowed here).
                            fragment.parentFragmentManager.popBackStack()
                        }
                    }
                }

                // A successful Result has no exception, so only a failure reaches this toast,
                // which falls back to a fixed text when the error has no message.
                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        fragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                return
            }
        }
    }
}
