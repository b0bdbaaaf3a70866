/*
 * Routes clicks from the home screen to one of many actions, chosen by the integer actionId fixed
 * at construction, so one listener class serves many views. Each onClick runs a single branch of
 * the when. Some branches start an activity, some place a fragment in the activity's
 * frameContainer through CommonUtils.showFragmentInContainer, some build and show a dialog, and
 * some call back into HomeFragment. Values such as walletData, enachKycStatus, the video links and
 * supportNumbers are read from the HomeFragment instance and UserPrefs.instance at click time, not
 * at construction. Most branches call requireActivity or requireContext, which throw if the
 * fragment is not attached when the click arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.qnextechnologies.retailer.R
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MainPairingActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.utils.AlertButtonClickListener
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs

/**
 * Holds the fragment to act on and the branch number. actionId never changes, so an instance
 * performs the same action on every click. The clicked view is not read by any branch, so one
 * instance can be shared by several views.
 */
class HomeFragmentClickListener(
    val homeFragment: HomeFragment,
    val actionId: Int
) : View.OnClickListener {
    /**
     * Dispatches on actionId alone. Ids 0 to 28 each have their own branch. Any other value,
     * including negatives, falls to the else branch, which opens the register-device screen with
     * "9".
     */
    override fun onClick(v: View) {
        when (actionId) {
            // 0
            0 -> {
                // Calls a function on HomeFragment's class scope and passes this fragment
                // explicitly rather than calling a member; branches 3, 11 and 12 follow the same
                // pattern.
                HomeFragment.setFilterFour(homeFragment)
            }

            // 1
            1 -> {
                // The AppCompat builder is written with its full name because the imported
                // AlertDialog is the framework one, which branches 2, 5 and 13 use.
                val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(homeFragment.requireActivity())
                alertDialogBuilder.setTitle(homeFragment.getString(R.string.logout_))
                alertDialogBuilder.setMessage(homeFragment.getString(R.string.are_you_sure_want_to_logout))
                // Not cancelable, so a back press or an outside touch leaves the question open;
                // the user must tap OK or Cancel.
                alertDialogBuilder.setCancelable(false)
                // OK hands control to LogoutConfirmListener built with the fragment and 1; branch
                // 2 builds the same class with 0, and only that second argument differs between
                // the two uses.
                alertDialogBuilder.setPositiveButton(
                    homeFragment.getString(R.string.ok),
                    LogoutConfirmListener(homeFragment, 1)
                )
                // Cancel uses DialogDismissListener with 16; branches 2 and 5 build the same class
                // with 15 and 14.
                alertDialogBuilder.setNegativeButton(
                    homeFragment.getString(R.string.cancel),
                    DialogDismissListener(16)
                )
                // The dialog is created and shown but not stored anywhere, so no other code here
                // can dismiss it later.
                alertDialogBuilder.create().show()
            }

            // 2
            2 -> {
                // The array order fixes the index passed to the item listener: "Hindi" gives 0,
                // "English" 1 and "Urdu" 18. Inserting or reordering a name shifts the index of
                // every entry after it.
                val languages = arrayOf<CharSequence>(
                    "Hindi", "English", "Punjabi", "Bangla", "French",
                    "Kannada", "Telugu", "Tamil", "Spanish", "Portuguese",
                    "Arabic", "German", "Russian", "Indonesian", "Vietnamese",
                    "Turkish", "Japanese", "Korean", "Urdu"
                )

                val builder = AlertDialog.Builder(homeFragment.requireContext())
                builder.setTitle("Select Language")
                // Item taps, not a button, go to the listener here, so the tapped row's position
                // reaches it as the which argument.
                builder.setItems(languages, LogoutConfirmListener(homeFragment, 0))
                // Title and button text are literal strings rather than resources, so they stay in
                // English whatever the app locale is.
                builder.setNegativeButton("Cancel", DialogDismissListener(15))
                builder.show()
            }

            // 3
            3 -> {
                // Refresh goes through the same class-level HomeFragment helper style as branch 0.
                HomeFragment.refreshData(homeFragment)
            }

            // 4
            4 -> {
                // Uses a safe cast: if the host activity is not a MainActivity, or its binding or
                // drawerLayout is null, the branch does nothing.
                val binding = (homeFragment.activity as? MainActivity)?.binding
                binding?.drawerLayout?.let { drawer ->
                    val gravity = Gravity.START
                    val drawerLayout: DrawerLayout = drawer
                    // Throws IllegalArgumentException when no drawer has this gravity
                    drawerLayout.closeDrawer(gravity)
                }
            }

            // 5
            5 -> {
                // All four preference values are read once, when the menu opens, and handed to
                // DeviceTypeClickListener as constructor arguments.
                val olddevice = UserPrefs.instance.OLDDEVICE
                val newdevice = UserPrefs.instance.NEWDEVICE
                val rootninenabled = UserPrefs.instance.ROOTNINEENABLED
                val roottennabled = UserPrefs.instance.ROOTTENNABLED

                // The same list feeds both the adapter and the click listener, so row positions
                // and the listener's copy of the items stay in step. Index 0 is "New Device" and
                // index 6 is "I Phone"; reordering the list changes what each position means to
                // the listener.
                val items =
                    arrayListOf(
                        "New Device",
                        "Old Device",
                        "Parental Control",
                        "Diagnostic Device",
                        "Anti Theft",
                        "Supreme Key",
                        "I Phone"
                    )

                // StatusArrayAdapter draws the rows; setAdapter passes the tapped row's position
                // as the which argument.
                val adapter =
                    StatusArrayAdapter(items, homeFragment.requireContext())
                val dialog =
                    AlertDialog.Builder(homeFragment.requireContext())
                        .setTitle("Select Device Type")
                        .setAdapter(
                            adapter,
                            DeviceTypeClickListener(
                                items,
                                newdevice,
                                homeFragment,
                                olddevice,
                                rootninenabled,
                                roottennabled
                            )
                        )
                        .setNegativeButton("Cancel", DialogDismissListener(14))
                        .create()
                dialog.show()
                // getButton returns a button only after show() has built the dialog's views. The
                // tint must therefore stay below dialog.show(); placed above it, the call would
                // give null and the safe call would skip the colour without error.
                dialog
                    .getButton(AlertDialog.BUTTON_NEGATIVE)
                    ?.setTextColor(
                        ContextCompat.getColor(
                            homeFragment.requireContext(),
                            R.color.red
                        )
                    )
            }

            // 6
            6 -> {
                // Starts the notification screen with a plain intent and no extras. Branches 10,
                // 18, 19, 20, 24, 25 and 26 do the same for their own activities.
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        NotificationActivity::class.java
                    )
                )
            }

            // 7
            7 -> {
                // Branches 7, 8 and 28 build RegisterDeviceFragment the same way and differ only
                // in the second argument: "5" here, then "6" and "3". All use the tag
                // "registerDeviceFragment", and none checks the top of the back stack first.
                CommonUtils.showFragmentInContainer(
                    RegisterDeviceFragment(
                        null,
                        "5",
                        null,
                        null,
                        false
                    ),
                    homeFragment.requireActivity().supportFragmentManager,
                    "registerDeviceFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            // 8
            8 -> {
                // Same call as branch 7, with "6" as the second argument.
                CommonUtils.showFragmentInContainer(
                    RegisterDeviceFragment(
                        null,
                        "6",
                        null,
                        null,
                        false
                    ),
                    homeFragment.requireActivity().supportFragmentManager,
                    "registerDeviceFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            // 9
            9 -> {
                // Only the exact string "1" enables this path. Null, "0", " 1" or any other value
                // shows the disabled message instead.
                if (UserPrefs.instance.ROOTTENNABLED == "1") {
                    // Uses the same entry point as the else branch, with "12" instead of "9".
                    homeFragment.openRegisterDevice("12")
                } else {
                    // The message is the only effect on this path; no screen opens.
                    homeFragment.showDisabledMessage()
                }
            }

            // 10
            10 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        MainPairingActivity::class.java
                    )
                )
            }

            // 11
            11 -> {
                // Branch 11 shows the second tab and branch 12 the first, both through class-level
                // helpers on HomeFragment.
                HomeFragment.showSecondTabContent(homeFragment)
            }

            // 12
            12 -> {
                HomeFragment.showFirstTabContent(homeFragment)
            }

            // 13
            13 -> {
                // Inflated with a null parent, so the root's layout_ attributes are not applied at
                // inflation time; the view is later given to the dialog by setView.
                val popupView =
                    LayoutInflater.from(homeFragment.requireActivity()).inflate(R.layout.wallet_popup, null)
                // Eleven text views are looked up, one per wallet key, and each pairs with one
                // walletData field below. The id and the field must change together; for example,
                // tvRootSeven shows antitheft, tvRootEight shows Parentalpro and tvRootTv shows
                // GoogleTV.
                val rootOneText =
                    popupView.findViewById<TextView>(R.id.tvRootOne)
                val rootTwoText =
                    popupView.findViewById<TextView>(R.id.tvRootTwo)
                val rootThreeText =
                    popupView.findViewById<TextView>(R.id.tvRootThree)
                val googleTvText =
                    popupView.findViewById<TextView>(R.id.tvRootTv)
                val enachText =
                    popupView.findViewById<TextView>(R.id.tvEnach)
                val rootFiveText =
                    popupView.findViewById<TextView>(R.id.tvRootFive)
                val rootSixText =
                    popupView.findViewById<TextView>(R.id.tvRootSix)
                val antitheftText =
                    popupView.findViewById<TextView>(R.id.tvRootSeven)
                val parentalText =
                    popupView.findViewById<TextView>(R.id.tvRootEight)
                val rootNineText =
                    popupView.findViewById<TextView>(R.id.tvRootNine)
                val rootTenText =
                    popupView.findViewById<TextView>(R.id.tvRootTen)

                // Each label falls back to a fixed default when walletData, that key or its name
                // is null, so the popup shows labelled rows even before wallet data is loaded.
                val keyOneName =
                    homeFragment.walletData?.rootone?.name
                        ?: "Android Pro (Normal Key)"
                val keyTwoName =
                    homeFragment.walletData?.roottwo?.name
                        ?: "Android Pro Start (ZT Key)"
                val keyThreeName =
                    homeFragment.walletData?.lite?.name ?: "Android Pro Start Lite"
                val enachName =
                    homeFragment.walletData?.enach?.name ?: "ENACH (E-MANDATE)"
                val googleTvName =
                    homeFragment.walletData?.GoogleTV?.name ?: "Google T.V."
                val rootFiveName =
                    homeFragment.walletData?.rootFive?.name ?: "Diagnostic Device"
                val rootSixName =
                    homeFragment.walletData?.rootSix?.name ?: "Parental"
                val antitheftName =
                    homeFragment.walletData?.antitheft?.name ?: "AntiTheft"
                val parentalproName =
                    homeFragment.walletData?.Parentalpro?.name ?: "Parentalpro"
                val rootNineName =
                    homeFragment.walletData?.rootNine?.name ?: "SupremeKey"
                val rootTenName =
                    homeFragment.walletData?.rootTen?.name ?: "I Phone"

                // The balance falls back to 0 when any link in the chain is null. For example,
                // with walletData null this row reads "Android Pro (Normal Key) : 0".
                rootOneText.text = "$keyOneName : ${homeFragment.walletData?.rootone?.available_balance ?: 0}"
                // Visibility is set only when the key object exists. With rootone null, the let
                // block is skipped and the row keeps the visibility from the layout XML, so a
                // missing key does not hide its row. Every row below follows the same rule.
                homeFragment.walletData?.rootone?.let { key ->
                    if (key.isAvailable) {
                        rootOneText.visibility = View.VISIBLE
                    } else {
                        rootOneText.visibility = View.GONE
                    }
                }

                rootTwoText.text = "$keyTwoName : ${homeFragment.walletData?.roottwo?.available_balance ?: 0}"
                homeFragment.walletData?.roottwo?.let { key ->
                    if (key.isAvailable) {
                        rootTwoText.visibility = View.VISIBLE
                    } else {
                        rootTwoText.visibility = View.GONE
                    }
                }

                // The third row reads the lite key, with "Android Pro Start Lite" as its fallback
                // label.
                rootThreeText.text = "$keyThreeName : ${homeFragment.walletData?.lite?.available_balance ?: 0}"
                homeFragment.walletData?.lite?.let { key ->
                    if (key.isAvailable) {
                        rootThreeText.visibility = View.VISIBLE
                    } else {
                        rootThreeText.visibility = View.GONE
                    }
                }

                // The enach row uses the tvEnach view. Each block touches only its own view, so
                // the order of these blocks does not affect the result.
                enachText.text = "$enachName : ${homeFragment.walletData?.enach?.available_balance ?: 0}"
                homeFragment.walletData?.enach?.let { key ->
                    if (key.isAvailable) {
                        enachText.visibility = View.VISIBLE
                    } else {
                        enachText.visibility = View.GONE
                    }
                }

                // The GoogleTV field feeds the tvRootTv view, with "Google T.V." as its fallback
                // label.
                googleTvText.text = "$googleTvName : ${homeFragment.walletData?.GoogleTV?.available_balance ?: 0}"
                homeFragment.walletData?.GoogleTV?.let { key ->
                    if (key.isAvailable) {
                        googleTvText.visibility = View.VISIBLE
                    } else {
                        googleTvText.visibility = View.GONE
                    }
                }

                rootFiveText.text = "$rootFiveName : ${homeFragment.walletData?.rootFive?.available_balance ?: 0}"
                homeFragment.walletData?.rootFive?.let { key ->
                    if (key.isAvailable) {
                        rootFiveText.visibility = View.VISIBLE
                    } else {
                        rootFiveText.visibility = View.GONE
                    }
                }

                rootSixText.text = "$rootSixName : ${homeFragment.walletData?.rootSix?.available_balance ?: 0}"
                homeFragment.walletData?.rootSix?.let { key ->
                    if (key.isAvailable) {
                        rootSixText.visibility = View.VISIBLE
                    } else {
                        rootSixText.visibility = View.GONE
                    }
                }

                antitheftText.text = "$antitheftName : ${homeFragment.walletData?.antitheft?.available_balance ?: 0}"
                homeFragment.walletData?.antitheft?.let { key ->
                    if (key.isAvailable) {
                        antitheftText.visibility = View.VISIBLE
                    } else {
                        antitheftText.visibility = View.GONE
                    }
                }

                // Parentalpro and rootSix are separate rows. This one shows Parentalpro in
                // tvRootEight, while rootSix, labelled "Parental" by default, goes to tvRootSix.
                parentalText.text = "$parentalproName : ${homeFragment.walletData?.Parentalpro?.available_balance ?: 0}"
                homeFragment.walletData?.Parentalpro?.let { key ->
                    if (key.isAvailable) {
                        parentalText.visibility = View.VISIBLE
                    } else {
                        parentalText.visibility = View.GONE
                    }
                }

                rootNineText.text = "$rootNineName : ${homeFragment.walletData?.rootNine?.available_balance ?: 0}"
                homeFragment.walletData?.rootNine?.let { key ->
                    if (key.isAvailable) {
                        rootNineText.visibility = View.VISIBLE
                    } else {
                        rootNineText.visibility = View.GONE
                    }
                }

                rootTenText.text = "$rootTenName : ${homeFragment.walletData?.rootTen?.available_balance ?: 0}"
                homeFragment.walletData?.rootTen?.let { key ->
                    if (key.isAvailable) {
                        rootTenText.visibility = View.VISIBLE
                    } else {
                        rootTenText.visibility = View.GONE
                    }
                }
                // Cancelable and given no buttons, so a back press or an outside tap is the way
                // this popup closes.
                val alertDialog =
                    AlertDialog.Builder(homeFragment.requireActivity())
                        .setView(popupView)
                        .setCancelable(true)
                        .create()
                // The transparent window background lets the popup layout draw its own backdrop in
                // place of the default dialog frame.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                alertDialog.show()
            }

            // 14
            14 -> {
                // The verified icon is used only when enachKycStatus contains "Approved", and the
                // match is case-sensitive. A null enachKycStatus gives the error icon and an empty
                // message.
                val imageResId =
                    if (homeFragment.enachKycStatus?.contains("Approved") == true) {
                        R.drawable.ic_enach_verified
                    } else {
                        R.drawable.ic_error
                    }
                // requireActivity throws if the fragment is detached, so that failure happens
                // before the shared dialog field is touched.
                val context = homeFragment.requireActivity()
                // Any dialog already held in CommonUtils.activeDialog is dismissed first. The new
                // dialog then replaces it in that shared field, so repeated clicks leave only one
                // such alert on screen.
                CommonUtils.activeDialog?.dismiss()
                CommonUtils.activeDialog = Dialog(context)
                // requestWindowFeature must run before setContentView, because Android rejects
                // feature requests once content has been set, so these two lines cannot swap.
                CommonUtils.activeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                CommonUtils.activeDialog!!.setContentView(R.layout.item_alert_dialouge)
                // Loads the rounded white drawable as the window background, replacing the default
                // dialog frame.
                CommonUtils.activeDialog!!.window?.setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.d_round_corner_white_bkg)
                )
                // The !! make these three views required: if the layout lacks header_txt,
                // alert_msg_txt or ok_btn, this throws NullPointerException. A missing alert_image
                // is tolerated by the safe calls below.
                val headerText = CommonUtils.activeDialog!!.findViewById<TextView>(R.id.header_txt)!!
                val messageText =
                    CommonUtils.activeDialog!!.findViewById<TextView>(R.id.alert_msg_txt)!!
                val okButton = CommonUtils.activeDialog!!.findViewById<Button>(R.id.ok_btn)!!
                val imageLtout =
                    CommonUtils.activeDialog!!.findViewById<ImageView>(R.id.alert_image)
                headerText.text = "Alert !!"
                // Shows the raw status text. For example, a status of "KYC Approved" shows the
                // verified icon with the message "KYC Approved", while "approved" in lower case
                // gets the error icon.
                messageText.text = homeFragment.enachKycStatus
                imageLtout?.visibility = View.VISIBLE
                imageLtout?.setImageResource(imageResId)
                // The OK listener is built with only the number 0 and receives no reference to
                // this dialog.
                okButton.setOnClickListener(AlertButtonClickListener(0))
                // Shown through the shared field, so the next branch-14 click dismisses this
                // dialog before opening its own.
                CommonUtils.activeDialog!!.show()
            }

            // 15
            15 -> {
                val fragmentManager = homeFragment.requireActivity().supportFragmentManager
                // The device list is not pushed again when the top back stack name is already
                // "devicesFragment". That tag must match the tag passed to showFragmentInContainer
                // below.
                if (
                    !CommonUtils.getTopBackStackName(fragmentManager).equals("devicesFragment", false)
                ) {
                    // DevicesFragment gets "all" here. Branch 27 opens the same fragment with
                    // "unlock" and the same tag, but without this top-of-stack check.
                    CommonUtils.showFragmentInContainer(
                        DevicesFragment("all"),
                        homeFragment.requireActivity().supportFragmentManager,
                        "devicesFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }

            // 16
            16 -> {
                val oldVideoLink = homeFragment.oldVideoLink
                // Nothing is shown unless at least one of oldVideoLink or newVideoLink is
                // non-empty; with both empty a toast appears instead. Each card then appears only
                // for its own field: the new-video card needs newVideoLink and the old-video card
                // needs oldVideoLink.
                if (oldVideoLink.isNullOrEmpty() && homeFragment.newVideoLink.isNullOrEmpty()) {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        homeFragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
                // A fresh Dialog is made on each click instead of using the shared activeDialog,
                // so branch 14's dismiss step does not close it.
                val dialog = Dialog(homeFragment.requireActivity())
                // The feature request comes before setContentView, for the same ordering reason as
                // in branch 14.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_youtube_videos)
                val newVideoCard =
                    dialog.findViewById<CardView>(R.id.cardNewVideo)
                val oldVideoCard =
                    dialog.findViewById<CardView>(R.id.cardOldVideo)
                val cancelYoutube =
                    dialog.findViewById<LinearLayout>(R.id.btnCancelYoutube)
                // Because of the guard above, at least one card is visible. For example, with only
                // newVideoLink set, the new card shows and the old card is GONE.
                newVideoCard.visibility =
                    if (homeFragment.newVideoLink.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                oldVideoCard.visibility =
                    if (homeFragment.oldVideoLink.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                // Both cards use DialogButtonClickListener with the fragment and this dialog; 0
                // marks the new-video card and 1 the old-video card.
                newVideoCard.setOnClickListener(DialogButtonClickListener(homeFragment, dialog, 0))
                oldVideoCard.setOnClickListener(DialogButtonClickListener(homeFragment, dialog, 1))
                // Cancel uses DialogButtonListener with 4, while branch 22's cancel uses 3; each
                // receives its own dialog.
                cancelYoutube.setOnClickListener(DialogButtonListener(dialog, 4))
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                dialog.show()
            }

            // 17
            17 -> {
                val fragmentManager = homeFragment.requireActivity().supportFragmentManager
                // Same duplicate guard as branch 15, with the tag "transactionFragment". The name
                // checked and the tag passed must stay equal, or the guard never matches.
                if (!CommonUtils.getTopBackStackName(fragmentManager).equals("transactionFragment", false)) {
                    CommonUtils.showFragmentInContainer(
                        TransactionFragment(),
                        homeFragment.requireActivity().supportFragmentManager,
                        "transactionFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }

            // 18
            18 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        RetailerFormActivity::class.java
                    )
                )
            }

            // 19
            19 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        TransferPointActivity::class.java
                    )
                )
            }

            // 20
            20 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        RetailerTableActivity::class.java
                    )
                )
            }

            // 21
            21 -> {
                val fragmentManager = homeFragment.requireActivity().supportFragmentManager
                // Same duplicate guard as branch 15, with the tag "profileFragment"; the checked
                // name and the passed tag must match.
                if (!CommonUtils.getTopBackStackName(fragmentManager).equals("profileFragment", false)) {
                    CommonUtils.showFragmentInContainer(
                        ProfileFragment(),
                        homeFragment.requireActivity().supportFragmentManager,
                        "profileFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                }
            }

            // 22
            22 -> {
                // Nothing opens when supportNumbers is null or empty.
                if (homeFragment.supportNumbers.isNullOrEmpty()) return
                // Strips surrounding double quotes and splits on commas. For example,
                // "\"123,456\"" becomes ["123", "456"], and 123 is shown. Spaces are not trimmed,
                // and a value of two quote marks leaves an empty string as the number.
                val result = homeFragment.supportNumbers?.trim('"')
                    ?.split(",")
                // split always returns at least one element, so in practice this only stops the
                // null case.
                if (result.isNullOrEmpty()) return
                // Only the first number is shown and passed on; later entries are ignored.
                val phoneNumber = result[0]
                val dialog = Dialog(homeFragment.requireActivity())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_contact_options)
                val numText = dialog.findViewById<TextView>(R.id.tvNumber)
                val callButton =
                    dialog.findViewById<LinearLayout>(R.id.btnCall)
                val whatsappButton =
                    dialog.findViewById<LinearLayout>(R.id.btnWhatsapp)
                val cancelButton =
                    dialog.findViewById<LinearLayout>(R.id.btnCancel)
                numText.text = phoneNumber
                // Call and WhatsApp share ContactActionListener and are told apart by 0 and 1;
                // each receives the same first number and this dialog.
                callButton.setOnClickListener(ContactActionListener(phoneNumber, homeFragment, dialog, 0))
                whatsappButton.setOnClickListener(
                    ContactActionListener(phoneNumber, homeFragment, dialog, 1)
                )
                cancelButton.setOnClickListener(DialogButtonListener(dialog, 3))
                // A transparent background lets the contact layout draw its own shape in place of
                // the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                dialog.show()
            }

            // 23
            23 -> {
                val intent = Intent(homeFragment.requireActivity(), SetMpinActivity::class.java)
                // This is the only intent in this listener that carries an extra: "isFromProfile"
                // set to true.
                intent.putExtra("isFromProfile", true)
                homeFragment.startActivity(intent)
            }

            // 24
            24 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        CustomerSupportActivity::class.java
                    )
                )
            }

            // 25
            25 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        SaleSummaryActivity::class.java
                    )
                )
            }

            // 26
            26 -> {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        RecentActivationActivity::class.java
                    )
                )
            }

            // 27
            27 -> {
                // Opens the device list with "unlock" under the "devicesFragment" tag. If that
                // leaves "devicesFragment" as the top back-stack name, a later branch-15 click
                // skips pushing its "all" list.
                CommonUtils.showFragmentInContainer(
                    DevicesFragment("unlock"),
                    homeFragment.requireActivity().supportFragmentManager,
                    "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            // 28
            28 -> {
                // Same call as branches 7 and 8, with "3" as the second argument.
                CommonUtils.showFragmentInContainer(
                    RegisterDeviceFragment(
                        null,
                        "3",
                        null,
                        null,
                        false
                    ),
                    homeFragment.requireActivity().supportFragmentManager,
                    "registerDeviceFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }

            // (default for else branch)
            else -> {
                // Every actionId not matched above lands here, including 29 and any negative
                // value, and opens the register-device flow with "9".
                homeFragment.openRegisterDevice("9")
            }
        }
    }
}
