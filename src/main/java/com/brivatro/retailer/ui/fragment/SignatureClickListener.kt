/*
 * Sends signature-screen button clicks by action code. Code 0 clears the pad, 1 moves to KYC
 * without submitting, and any other code submits the signature.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class SignatureClickListener(
    private val fragment: AddSignatureFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> {
                fragment.binding.signaturePad.clear()
            }

            1 -> {
                // Skipping opens KYC with the same device id and false flag as a successful submit
                // does.
                CommonUtils.showFragmentInContainer(
                    KycFragment(fragment.deviceId, false),
                    fragment.requireActivity().supportFragmentManager,
                    "kycFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            else -> {
                fragment.submitSignature()
            }
        }
    }
}
