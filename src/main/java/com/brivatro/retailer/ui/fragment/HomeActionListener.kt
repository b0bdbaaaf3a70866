/*
 * Click handler for HomeFragment that opens a screen chosen by actionType when the listener is
 * built, but only when enabledFlag is exactly "1". Action 0 launches DirectMandateActivity as a
 * new activity. Every other action puts a fresh RegisterDeviceFragment into the frameContainer
 * view under the tag "registerDeviceFragment", and these differ only in the fragment's second
 * constructor argument. With any other flag, every branch shows the same alert and disabled_msg
 * error dialog instead.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.sun.security.pkcs.ResultBinder
import android.view.View
import com.brivatro.retailer.ui.DirectMandateActivity
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class HomeActionListener(
    private val actionType: Int,
    private val fragment: HomeFragment,
    private val enabledFlag: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            // The flag is checked on each click, but it is fixed at construction, so a listener
            // built with "0" stays disabled for its whole life.
            0 -> {
                val enabled = enabledFlag == "1"
                if (enabled) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            DirectMandateActivity::class.java
                        )
                    )
                } else {
                    CommonUtils.showErrorDialog(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            1 -> {
                val enabled = enabledFlag == "1"
                if (enabled) {
                    // This passes "2" as the second argument, while action 2 and the else branch
                    // pass "1".
                    CommonUtils.showFragmentInContainer(
                        RegisterDeviceFragment(null, "2", null, null, false),
                        ResultBinder.getSupportFragmentManager(fragment, "getSupportFragmentManager(...)"),
                        "registerDeviceFragment",
                        ResultBinder.findViewById(R.id.frameContainer, fragment, "findViewById(...)")
                    )
                } else {
                    CommonUtils.showErrorDialog(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            // Action 2 and the else branch (for example actionType 3 or -1) build identical
            // fragments, so after the click the two cannot be told apart.
            2 -> {
                val enabled = enabledFlag == "1"
                if (enabled) {
                    CommonUtils.showFragmentInContainer(
                        RegisterDeviceFragment(null, "1", null, null, false),
                        ResultBinder.getSupportFragmentManager(fragment, "getSupportFragmentManager(...)"),
                        "registerDeviceFragment",
                        ResultBinder.findViewById(R.id.frameContainer, fragment, "findViewById(...)")
                    )
                } else {
                    CommonUtils.showErrorDialog(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
            else -> {
                val enabled = enabledFlag == "1"
                if (enabled) {
                    CommonUtils.showFragmentInContainer(
                        RegisterDeviceFragment(null, "1", null, null, false),
                        ResultBinder.getSupportFragmentManager(fragment, "getSupportFragmentManager(...)"),
                        "registerDeviceFragment",
                        ResultBinder.findViewById(R.id.frameContainer, fragment, "findViewById(...)")
                    )
                } else {
                    CommonUtils.showErrorDialog(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.disabled_msg)
                    )
                }
            }
        }
    }
}
