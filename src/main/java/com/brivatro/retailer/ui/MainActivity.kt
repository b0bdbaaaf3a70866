/*
 * Runs the retailer's main screen: it holds back the home screen until the user passes device
 * credentials or a 4-digit MPIN, then wires the drawer, the bottom bar and a floating QR menu.
 * Device credentials go through authLauncher into onAuthResult. The MPIN goes through
 * showPinDialog, onMpinSubmitted and the verifyOtpResult observer. Both success paths call
 * advertiseList() and showHomeFragment(). The FAB items go through setMode, which stores loginMode
 * before viewSetting() so that the settingResult observer can pick the QR. Companion functions
 * take the activity as a parameter so callers can reach its private members, and a user-blocked
 * event clears the session and reopens the login screen.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow

import app.ui.ActivityMainBinding

import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.utils.AppEvents
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.MainActivityViewModel
import com.google.android.material.textfield.TextInputLayout
import com.qnextechnologies.retailer.R

class MainActivity : BaseThemeActivity() {

    lateinit var binding: ActivityMainBinding

    /**
     * Time of the last back press on the home screen, in milliseconds since the epoch, held as a
     * Double. The starting 0.0 means the first press never exits.
     */
    var pressedTime: Double = 0.0
    /**
     * Tracks whether the QR items are shown. openFabMenu and closeFabMenu each flip it rather than
     * set it, so the two must stay paired.
     */
    private var fabExpanded = false
    /**
     * Starts false in every new instance and is set only by onAuthResult, so each onCreate,
     * including one after recreation, asks for credentials again.
     */
    private var authenticated = false
    /**
     * Starts at 1, and setMode overwrites it before each settings request.
     */
    private var loginMode = 1

    private lateinit var keyguardManager: KeyguardManager

    private val fromBottomFabAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.from_bottom_fab_anim)
    }

    private val toBottomFabAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.to_bottom_fab_anim)
    }

    private val mainActivityViewModel : MainActivityViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val authLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies to the whole app process, so the system dark-mode setting picks the theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        binding = ActivityMainBinding.inflate(layoutInflater)

        // The drawer header is filled from stored preferences before the layout becomes the
        // content view.
        val navigationHeaderView = binding.navView.getHeaderView(0)
        val userName: TextView = navigationHeaderView.findViewById(R.id.drawer_user_name)
        val retailerId: TextView = navigationHeaderView.findViewById(R.id.drawer_retailer_id)
        userName.text = UserPrefs.instance.USER_NAME
        retailerId.text = ""
        setContentView(binding.root)
        keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        binding.mainFab.setOnClickListener { openFabMenu() }

        binding.topBackBar.setNavigationOnClickListener {
            if (binding.drawerLayout.isOpen)
                binding.drawerLayout.close()
            else
                binding.drawerLayout.open()
        }

        binding.btnAddEnach.setOnClickListener {
            val contract = ActivityResultContracts.StartActivityForResult()

            // Only RESULT_OK gives feedback. A cancelled or failed mandate screen returns
            // silently.
            getLauncher(contract) { result ->
                if (result.resultCode == RESULT_OK){
                    Toast.makeText(this,
                        getString(R.string.emandate_registration_successful),
                        Toast.LENGTH_SHORT).show()
                }
            }.launch(
                Intent(this, DirectMandateActivity::class.java)
                    .apply{
                        // SINGLE_TOP avoids a second copy when that activity is already on top.
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
        }

        // Device credentials are preferred. The app's own MPIN dialog covers a device with no
        // secure lock and a keyguard that returns no intent.
        if (!authenticated) {
            if (keyguardManager.isDeviceSecure) {
                val confirmIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                    "Confirm Device Credential",
                    "Please authenticate to proceed")
                // createConfirmDeviceCredentialIntent returns null when no credential is set, so
                // the PIN dialog is the fallback.
                if (confirmIntent != null) {
                    authLauncher.launch(confirmIntent)
                } else {
                    showPinDialog()
                }
            } else {
                Toast.makeText(this, getString(R.string.no_device_lock_screen_set_using_app_authentication), Toast.LENGTH_SHORT).show()
                showPinDialog()
            }
        }

        // Each menu item closes the menu, records its mode, then requests settings. The result
        // observer reads the mode to pick the QR (setModeOne to setModeFour).
        binding.tvQrNewLite.setOnClickListener(MainActivityClickListener(this, 8))
        binding.tvQrNew.setOnClickListener(MainActivityClickListener(this, 6))
        binding.tvQrOld.setOnClickListener(MainActivityClickListener(this, 7))
        binding.tvQrQc.setOnClickListener(MainActivityClickListener(this, 0))

        binding.navView.setNavigationItemSelectedListener {
            binding.drawerLayout.close()
            it.isChecked = true
            // Returning true marks the item handled. Any other id returns false and the selection
            // is not kept.
            when (it.itemId) {
                R.id.nav_home -> {
                    // Pops only the top entry, then adds home if the container holds nothing.
                    supportFragmentManager.popBackStack()
                    showHomeFragment()
                    true
                }
                // The multi-product dashboard (its EMI-tracker tile comes back here).
                R.id.nav_dashboard -> {
                    startActivity(Intent(this, MultiDashboardActivity::class.java))
                    true
                }
                else -> false
            }
        }

        binding.btnDrawerLogout.setOnClickListener(MainActivityClickListener(this, 1))

        binding.bottomNavView1.setOnNavigationItemSelectedListener { item ->
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            when (item.itemId) {
                R.id.bottom_home -> {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.frameContainer, HomeFragment(), "homeFragment")
                        .addToBackStack("homeFragment")
                        .commit()
                    true
                }

                else -> {
                    false
                }
            }
        }

        AppEvents.instance.setOnUserBlocked {
            // Wrapped in runOnUiThread so the preference reset and the activity changes run on the
            // main thread, whatever thread raises the event.
            runOnUiThread {
                // The session ends as on the logout prompt, so the next start opens the login screen.
                UserPrefs.loggedIn = false
                UserPrefs.mpinSetState = false
                UserPrefs.USER_ACCESS_TOKEN = ""
                // Clears this task's activities before the login screen starts, so Back cannot
                // return into the blocked session.
                finishAffinity()
                startActivity(
                    Intent(this, LoginActivity::class.java)
                        .apply{
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                )
                finish()
            }
        }

        // advertiseList is the loading flag of the three requests; their results have their own
        // observers below.
        mainActivityViewModel.advertiseList.observe(this, EventObserverAdapter{
            // activeDialog may be null when no dialog is open, and the safe call then does
            // nothing.
            if (it) CommonUtils.showLoadingDialog(this) else CommonUtils.activeDialog?.dismiss()
        })

        // The QR shown depends only on loginMode, which the FAB item sets just before
        // viewSetting(): 1 the old-device QR, 2 the new lite one, 3 the new one, and any other value
        // the QC (diagnostic) one, from the first settings entry.
        mainActivityViewModel.settingResult.observe(this, EventObserverAdapter{
            // An empty data list shows nothing and no message. Only a failure toasts, with a
            // generic string when the exception has no message.
            it.fold(
                onSuccess = {l->
                    l.data.firstOrNull()?.let { setting ->
                        when (loginMode) {
                            1 -> CommonUtils.showQrCodeSheet(this, setting.oldQrCodeUrl, "Old")
                            2 -> CommonUtils.showQrCodeSheet(this, setting.newLiteQrCodeUrl, "Lite")
                            3 -> CommonUtils.showQrCodeSheet(this, setting.newQrCodeUrl, "New")
                            else -> CommonUtils.showQrCodeSheet(this, setting.deviceQcUrl, "Diagnostic Device")
                        }
                    }
                },
                onFailure = {e ->
                    Toast.makeText(this, e.localizedMessage ?: getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
                }
            )
        })

        mainActivityViewModel.advertisingResult.observe(this, EventObserverAdapter{
            it.fold(
                onSuccess = {
                    Toast.makeText(this,
                        getString(R.string.advertising_is_live), Toast.LENGTH_SHORT).show()
                },
                onFailure = {e ->
                    Toast.makeText(this, e.localizedMessage ?: getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
                }
            )

        })

        mainActivityViewModel.verifyOtpResult.observe(this, EventObserverAdapter{
            // A false status is treated like a wrong MPIN and a new dialog opens, because the old
            // one was dismissed at submit. A failure also reopens it, so the user stays held back
            // until verified or until Cancel.
            it.fold(
                onSuccess = { resp->
                    if(resp.status){
                        Toast.makeText(this,
                            getString(R.string.authentication_successful), Toast.LENGTH_SHORT).show()
                        // The same success steps as onAuthResult: load advertising, then show
                        // home.
                        mainActivityViewModel.advertiseList()
                        showHomeFragment()
                    }else{
                        showPinDialog()
                    }
                },
                onFailure = {e ->
                    Toast.makeText(this, e.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    showPinDialog()
                }
            )

        })
    }

    override fun onBackPressed() {
        // Chooses the behaviour by the name of the top back-stack entry.
        when(CommonUtils.getTopBackStackName(supportFragmentManager)){
            "homeFragment" ->{
                // Worked example: a press at 10,000 ms stores 10,000. A second press at 11,500
                // gives 12,000 > 11,500, so the activity finishes. A press at 12,500 only toasts
                // and restarts the window.
                if(pressedTime + 2000 > System.currentTimeMillis())
                    finish()
                else
                    Toast.makeText(baseContext, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show()
                pressedTime = System.currentTimeMillis().toDouble()

            }
            "devicesFragment", "profileFragment" ->{
                // Profile and devices return to home rather than to whatever lies beneath them,
                // and the bottom bar is moved to the home tab.
                supportFragmentManager.popBackStack()
                CommonUtils.showFragmentInContainer(HomeFragment(),
                    supportFragmentManager, "homeFragment",  binding.frameContainer)
                binding.bottomNavView1.selectedItemId = R.id.bottom_home
            }
            else ->
                super.onBackPressed()
        }
    }

    /**
     * Acts as a toggle: if the menu is expanded, the main FAB closes it. Opening shows the old,
     * lite, new and QC items with the slide-up animation.
     */
    private fun openFabMenu() {
        if (fabExpanded)
            closeFabMenu()
        else {
            binding.mainFab.setImageResource(R.drawable.ic_fab_main_cross)
            binding.tvQrOld.startAnimation(fromBottomFabAnim)
            binding.tvQrOld.visibility = View.VISIBLE
            binding.tvQrNewLite.startAnimation(fromBottomFabAnim)
            binding.tvQrNewLite.visibility = View.VISIBLE
            binding.tvQrNew.startAnimation(fromBottomFabAnim)
            binding.tvQrNew.visibility = View.VISIBLE
            binding.tvQrQc.startAnimation(fromBottomFabAnim)
            binding.tvQrQc.visibility = View.VISIBLE

            fabExpanded = !fabExpanded
        }
    }

    private fun closeFabMenu() {
        binding.mainFab.setImageResource(R.drawable.ic_fab_main)
        binding.tvQrNewLite.startAnimation(toBottomFabAnim)
        binding.tvQrNewLite.visibility = View.GONE
        binding.tvQrOld.startAnimation(toBottomFabAnim)
        binding.tvQrOld.visibility = View.GONE
        binding.tvQrNew.startAnimation(toBottomFabAnim)
        binding.tvQrNew.visibility = View.GONE
        binding.tvQrQc.startAnimation(toBottomFabAnim)
        binding.tvQrQc.visibility = View.GONE

        // setMode also calls this. The items can only be tapped while visible, so fabExpanded is
        // true whenever setMode runs and the flip brings it back to false.
        fabExpanded = !fabExpanded
    }

    private fun showHomeFragment(){
        // Adds home only when the container is empty, so repeated success callbacks don't stack
        // home fragments.
        if(supportFragmentManager.findFragmentById(R.id.frameContainer) == null){
            try {
                // commitNow runs the transaction at once, before the bottom bar is selected. It
                // throws IllegalStateException if the state is already saved, which the catch
                // turns into a toast.
                supportFragmentManager.commitNow{
                    add(R.id.frameContainer, HomeFragment(), "homeFragment")
                }
                binding.bottomNavView1.selectedItemId = R.id.bottom_home
            } catch (e: IllegalStateException) {
                Log.e("MainActivity", "Fragment transaction failed", e)
                Toast.makeText(this, getString(R.string.error_loading_dashboard_please_try_again), Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun showPinDialog(){
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_pin)
        // Not cancelable, so Back and outside taps cannot dismiss it. The only ways out are an
        // accepted submit or Cancel, which finishes the activity.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.d_round_corner_white_bkg))

        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val etPin = dialog.findViewById<EditText>(R.id.etPin)
        val tilPin = dialog.findViewById<TextInputLayout>(R.id.tilPin)
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

        tvTitle.text = getString(R.string.enter_mpin_)
        tilPin.hint = getString(R.string.enter_mpin_)

        // The submit goes to onMpinSubmitted, which dismisses this dialog only for a 4-character
        // entry.
        btnSubmit.setOnClickListener(ConfirmClickListener(etPin, tilPin, this, dialog, 0))

        btnCancel.setOnClickListener {
            finish()
        }

        dialog.show()
    }

    /** Leaves the screen a fragment opened over the container (AddSignatureFragment's skip/done). */
    fun closeOpenedFragment() {
        // popBackStack is queued rather than run at once, so the top entry is gone only after the
        // fragment manager executes it.
        supportFragmentManager.popBackStack()
    }

    companion object {
        /** Read by the decompiled listeners before they act; it carries no state. */
        const val DEFAULT_FLAG = 0

        /** The device-credential screen's result (authLauncher). */
        fun onAuthResult(activity: MainActivity, result: ActivityResult) {
            // with(activity) lets the companion reach the activity's private fields and methods.
            with(activity) {
                if (result.resultCode == RESULT_OK) {
                    authenticated = true
                    Toast.makeText(this,
                        getString(R.string.device_authentication_successful),
                        Toast.LENGTH_SHORT).show()
                    mainActivityViewModel.advertiseList()
                    showHomeFragment()
                } else {
                    showPinDialog()
                }
            }
        }

        /** The MPIN dialog's submit (ConfirmClickListener). */
        fun onMpinSubmitted(etPin: EditText, tilPin: TextInputLayout, activity: MainActivity, dialog: Dialog) {
            with(activity) {
                val pin = etPin.text.toString()
                // Example: "" gets the enter-MPIN error, "123" or "12345" gets the invalid error,
                // and "1234" is sent. Only the length is checked here, not whether the characters
                // are digits.
                if (pin.isEmpty()) {
                    tilPin.error = getString(R.string.please_enter_mpin)
                } else if (pin.length == 4){
                    // The PIN goes in the third constructor slot with the other fields null. The
                    // outcome arrives through the verifyOtpResult observer.
                    mainActivityViewModel.verifyMpim(
                        LoginRequest(null, null, pin, null, null))
                    // Dismissed before the result arrives. A rejection builds a fresh dialog
                    // instead of reusing this one.
                    dialog.dismiss()
                } else {
                    tilPin.error = getString(R.string.invalid_mpin)
                }
            }
        }

        @JvmStatic
        fun openFabMenu(activity: MainActivity) = activity.openFabMenu()

        // Each FAB item closes the menu, records its mode, then requests settings.
        @JvmStatic
        fun setModeOne(activity: MainActivity) = activity.setMode(1)

        @JvmStatic
        fun setModeTwo(activity: MainActivity) = activity.setMode(2)

        @JvmStatic
        fun setModeThree(activity: MainActivity) = activity.setMode(3)

        @JvmStatic
        fun setModeFour(activity: MainActivity) = activity.setMode(4)
    }

    /**
     * Order matters: loginMode must be set before viewSetting(), because the settingResult
     * observer reads it when the response arrives. Closing first hides the items and resets
     * fabExpanded.
     */
    private fun setMode(mode: Int) {
        closeFabMenu()
        loginMode = mode
        mainActivityViewModel.viewSetting()
    }
}
