/*
 * Maps click codes on a KycFragment to document actions. Codes 1 to 6 preview CUSTOMER_SELFI,
 * CUSTOMER_ADHAAR_FRONT, CUSTOMER_ADHAAR_BACK, CUSTOMER_PAN_FRONT, CUSTOMER_PAN_BACK and
 * CUSTOMER_BANK_PASSBOOK_IMAGE. Codes 7 to 11 open the image source dialog for the first five of
 * these, and code 0 opens it for the passbook. Code 12 shows the home screen, and any other code
 * submits.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class KycClickListener(private val fragment: KycFragment,private val mode:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }
            1 -> { fragment.previewImage(KycFragment.KycType.CUSTOMER_SELFI) }
            2 -> {fragment.previewImage(KycFragment.KycType.CUSTOMER_ADHAAR_FRONT)}
            3 -> {
                fragment.previewImage(KycFragment.KycType.CUSTOMER_ADHAAR_BACK)
            }
            4 -> {
                fragment.previewImage(KycFragment.KycType.CUSTOMER_PAN_FRONT)
            }
            5 -> {
                fragment.previewImage(KycFragment.KycType.CUSTOMER_PAN_BACK)
            }
            6 -> {
                fragment.previewImage(KycFragment.KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }
            7 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_SELFI)
            }
            8 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_ADHAAR_FRONT)
            }
            9 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_ADHAAR_BACK)
            }
            10 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_PAN_FRONT)
            }
            11 -> {
                fragment.showImageSourceDialog(KycFragment.KycType.CUSTOMER_PAN_BACK)
            }
            12 -> {
                // A new HomeFragment is built on each click and shown in the activity's
                // frameContainer under the tag homeFragment through
                // CommonUtils.showFragmentInContainer.
                val homeFragment = HomeFragment()
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                val container = fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                CommonUtils.showFragmentInContainer(homeFragment,fragmentManager,"homeFragment",container)
            }
            else -> { fragment.submit() }
        }
    }
}
