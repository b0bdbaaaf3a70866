/*
 * Shows a sectioned list of apps that can be selected for blocking on the device whose ID comes
 * from the launching intent. onCreate fills AppListAdapter from getApps, sets the toolbar and
 * button listeners, and attaches three LiveData observers that each pass results to
 * AppLockObserver with a different kind. The view model first loads the packages already locked on
 * the device. onBlockDialogAction later sends the adapter's selection through runCommand.
 * showRetryDialog shows a dialog that closes itself after one second, and onDestroy cancels any
 * close that is still pending.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AppListAdapter
import app.ui.ToolbarListBinding
import com.brivatro.retailer.data.model.AppItem
import com.brivatro.retailer.viewmodel.DeviceDetailViewModel
import com.qnextechnologies.retailer.R

class AppLockActivity : AppCompatActivity() {

    lateinit var binding: ToolbarListBinding
    lateinit var adapter: AppListAdapter
    private val deviceDetailViewModel: DeviceDetailViewModel by viewModels { RetailerViewModelFactory() }
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread; kept as a field so
     * onDestroy can remove whatever is still queued.
     */
    private val dialogHandler = android.os.Handler(Looper.getMainLooper())
    /**
     * Holds only the latest dialog shown, so onDestroy can close it if the one-second timer has
     * not fired yet.
     */
    private var retryDialog: Dialog? = null


    /**
     * Ten rows in display order: three rows with first argument 0 carry only a section title, and
     * seven rows with first argument 1 add an icon and a package name.
     */
    private fun getApps(): List<AppItem> {
        return mutableListOf(

            // Social
            AppItem(0, "Social Media"),
            AppItem(1, icon = R.drawable.ic_whatsapp, title = "WhatsApp", packageName = "com.whatsapp"),
            AppItem(1, icon = R.drawable.ic_instagram, title = "Instagram", packageName = "com.instagram.android"),
            AppItem(1, icon = R.drawable.ic_facebook, title = "Facebook", packageName = "com.facebook.katana"),

            // Communication
            AppItem(0, "Communication"),
            AppItem(1, icon = R.drawable.ic_call, title = "Phone", packageName = "com.google.android.dialer"),
            AppItem(1, icon = R.drawable.ic_message, title = "Messages", packageName = "com.google.android.apps.messaging"),

            // Entertainment
            AppItem(0, "Entertainment"),
            AppItem(1, icon = R.drawable.ic_youtube, title = "YouTube", packageName = "com.google.android.youtube"),
            AppItem(1, icon = R.drawable.ic_netflix, title = "Netflix", packageName = "com.netflix.mediaclient")

        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the top and bottom insets become padding; returning the insets unchanged lets child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }
        binding.toolbar.setNavigationOnClickListener(ClickListener2(this, 0))


        val deviceId = intent.getStringExtra("deviceId")

        // The callback gets the current selection count, e.g. 3 shows "3 Apps Selected".
        adapter = AppListAdapter(getApps(), AppSelectionCountUpdater(this))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter


        binding.button.setOnClickListener(MultiActionClickListener(1, this, deviceId))

        deviceDetailViewModel.loadLockedApps(deviceId.toString())


        // Loading flag, the device's locked packages (pre-selected), and the block command's reply.
        deviceDetailViewModel.deviceInfo.observe(this, EventObserverAdapter(AppLockObserver(this, 0)))

        deviceDetailViewModel.lockedApps.observe(this, EventObserverAdapter(AppLockObserver(this, 1)))

        deviceDetailViewModel.runCommand.observe(this, EventObserverAdapter(AppLockObserver(this, 2)))
    }

    companion object {
        /**
         * Apply: sends the selected packages as an app_block_v2 command for the device.
         */
        @JvmStatic
        fun onBlockDialogAction(activity: AppLockActivity, deviceId: String?) {
            // The selection is turned into one string with toString(), so all packages travel as a
            // single text field.
            val selectedPackages = activity.adapter.getSelectedPackages()
            Log.d("Packages", selectedPackages.toString())
            // Keeps insertion order, so the fields are posted as deviceId, command, packages.
            val postData = linkedMapOf<String, String>(
                "deviceId" to deviceId.toString(),
                "command" to "app_block_v2",
                "packages" to selectedPackages.toString()
            )
            // The reply comes back through the runCommand LiveData that onCreate observes with
            // kind 2.
            activity.deviceDetailViewModel.runCommand(
                postData,
                "api/applockv2"
            )
        }
    }

    fun showRetryDialog() {
        val dialog = Dialog(this, R.style.Theme_Dialog1)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close it; only the delayed dismiss or onDestroy
        // does.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.retry_dialog_account_verify)


        dialog.show()
        retryDialog = dialog

        dialogHandler.postDelayed({
            dialog.dismiss()
        }, 1000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, so no dismiss
        // runs after destruction.
        dialogHandler.removeCallbacksAndMessages(null)
        retryDialog?.dismiss()
        retryDialog = null
        super.onDestroy()
    }

}
