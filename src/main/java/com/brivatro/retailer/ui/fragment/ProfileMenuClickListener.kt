/*
 * Routes taps on profile menu rows by a mode number fixed at construction. Modes 0 to 3 start an
 * activity, mode 4 shows a PersonalDetailsFragment built from values the fragment already holds,
 * and mode 5 asks for logout confirmation. Any other mode calls fragment.requestProfileByPhone().
 * Modes 0 to 5 call requireActivity(), so a click that arrives after the fragment has detached
 * throws IllegalStateException instead of navigating.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R

class ProfileMenuClickListener(
    private val fragment: ProfileFragment,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The view argument is ignored and may be null; only mode chooses the action.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.startActivity(
                    Intent(
                        /* packageContext = */ fragment.requireActivity(),
                        /* cls = */ CustomerSupportActivity::class.java
                    )
                )
            }

            1 -> {
                // This branch and the next one pass the boolean extra isFromProfile as true, which
                // the customer support branch does not.
                fragment.startActivity(
                    Intent(
                        /* packageContext = */ fragment.requireActivity(),
                        /* cls = */ SetMpinActivity::class.java
                    ).putExtra("isFromProfile", true)
                )
            }

            2 -> {
                fragment.startActivity(
                    Intent(
                        /* packageContext = */ fragment.requireActivity(),
                        /* cls = */ ChangePasswordActivity::class.java
                    ).putExtra("isFromProfile", true)
                )
            }

            3 -> {
                // The keys retailerQRimg and UpiId are filled from fragment.balance and
                // fragment.kycStatus, and whatever those fields hold at click time is sent under
                // them.
                fragment.startActivity(
                    Intent(
                        /* packageContext = */ fragment.requireActivity(),
                        /* cls = */ QRUpdateActivity::class.java
                    ).putExtra("retailerQRimg", fragment.balance)
                        .putExtra("UpiId", fragment.kycStatus)
                )
            }

            4 -> {
                // The user id comes from UserPrefs, while the other fields are copied from the
                // fragment at click time. The arguments are positional: (KYC status code, user id,
                // name, phone, e-mail, city, state, address, company, GSTIN), which is what these
                // fragment fields hold (see ProfileFragmentCallback).
                val user_id = UserPrefs.USER_ID
                // version goes first and mpinStatus last, and all the values are read at click
                // time, so anything loaded after the listener was attached is included.
                val personalDetailsFragment = PersonalDetailsFragment(
                    fragment.version,
                    user_id,
                    fragment.userName,
                    fragment.phone,
                    fragment.fullName,
                    fragment.email,
                    fragment.company,
                    fragment.cityState,
                    fragment.address,
                    fragment.mpinStatus
                )
                // The new fragment is shown under the tag personalDetailsFragment. If the activity
                // layout lacks R.id.frameContainer, findViewById yields null and that null is
                // passed on.
                CommonUtils.showFragmentInContainer(
                    personalDetailsFragment,
                    fragment.requireActivity().supportFragmentManager,
                    "personalDetailsFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            5 -> {
                // Logout confirmation dialog
                val exit5 =
                    AlertDialog.Builder(fragment.requireActivity())
                        .apply {
                            setTitle(fragment.getString(R.string.logout_))
                            setMessage(fragment.getString(R.string.are_you_sure_want_to_logout))
                            // With cancelable off, back presses and outside taps do not close the
                            // dialog, so it ends only through one of its two buttons.
                            setCancelable(false)
                            // OK goes to a DialogClickListener built with this fragment and code
                            // 3, and Cancel goes to a DialogDismissListener built with code 17.
                            setPositiveButton(fragment.getString(R.string.ok), DialogClickListener(fragment, 3))
                            setNegativeButton(fragment.getString(R.string.cancel), DialogDismissListener(17))
                        }
                        .create()
                exit5.show()
            }
            else -> {
                // Any mode outside 0 to 5 lands here, including negative ones.
                fragment.requestProfileByPhone()
            }
        }
    }
}
