/*
 * Reacts to KYC submission on KycFragment. Mode 0 takes a Boolean that shows the shared loading
 * dialog or, when false, dismisses it and hides the fragment's progress view. Any other mode takes
 * a nullable Result holding a LoginResponse, toasts its message and, on a successful submission,
 * leaves the KYC screen.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class KycActionCallback(
    val fragment: KycFragment,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                if (input as Boolean) CommonUtils.showLoadingDialog(fragment.requireActivity())
                else {
                    CommonUtils.activeDialog?.dismiss()
                    fragment.binding.progressView.visibility = View.GONE
                }
            }
            else -> {
                // A null input is ignored, and a failed Result shows its localized message or the
                // something_went_wrong string.
                val result = input as Result<*>?
                result?.let {
                    val resp = it.getOrNull()
                    if (it.isSuccess) {
                        val response = resp as LoginResponse
                        CommonUtils.showToast(fragment.requireActivity(), response.message)
                        // status is a string here, so only the exact text "true" counts as
                        // success.
                        if (response.status == "true") {
                            // Coming from device details goes back there. Otherwise the KYC entry
                            // is popped from the back stack and HomeFragment is shown in
                            // frameContainer under the "homeFragment" tag.
                            if (fragment.fromDeviceDetail) fragment.requireActivity().onBackPressed()
                            else {
                                fragment.requireActivity().supportFragmentManager.popBackStack()
                                CommonUtils.showFragmentInContainer(
                                    HomeFragment(),
                                    fragment.requireActivity().supportFragmentManager,
                                    "homeFragment",
                                    fragment.requireActivity().findViewById(R.id.frameContainer)
                                )
                            }
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        return Unit
    }
}
