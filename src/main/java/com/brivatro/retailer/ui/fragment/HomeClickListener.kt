/*
 * Routes clicks on HomeFragment views, and the branch passed at construction decides the action.
 * Branch 0 opens device registration with "4", but only when the ROOTNINEENABLED pref is "1";
 * otherwise it shows the disabled message. Branches 1 to 8 and 10 open DevicesFragment in
 * R.id.frameContainer under the tag "devicesFragment", each with a status filter string. Branches
 * 1, 2 and 4 all pass "all", and 8 and 10 both pass "initiate". Branches 9, 11 and every other
 * value call one of HomeFragment's static filter setters instead of navigating.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R

/**
 * One instance is made per clickable view, and its branch stays fixed for its life.
 */
class HomeClickListener(private val fragment: HomeFragment, private val branch: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (branch) {
            0 -> {
                // The pref is compared as the string "1", and the !! throws if UserPrefs.instance
                // is null.
                if (UserPrefs.instance!!.ROOTNINEENABLED == "1") {
                    fragment.openRegisterDevice("4")
                } else {
                    fragment.showDisabledMessage()
                }
            }
            1 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("all"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            4 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("all"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            // "active" shows only devices in the active state, while branches 1, 2 and 4 show all
            // of them.
            3 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("active"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            2 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("all"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            5 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("inactive"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            6 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("lock"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            7 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("uninstall"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            8 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("initiate"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            // The filter setters take the fragment as an argument because they are called on the
            // HomeFragment class, not on an instance.
            9 -> HomeFragment.setFilterThree(fragment)
            10 -> {
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("initiate"),
                    fragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            // The else arm catches 12 and every other value not listed, negatives included, and
            // routes them all to setFilterTwo.
            11 -> HomeFragment.setFilterOne(fragment)
            else -> HomeFragment.setFilterTwo(fragment)
        }
    }

}
