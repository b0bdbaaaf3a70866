/*
 * Shows the animated splash and runs the startup checks, then routes to MainActivity or
 * LoginActivity depending on a saved login flag. onCreate registers a receiver for
 * download-complete broadcasts, and onDestroy unregisters it. downloadUpdate saves downloadId and
 * randomSuffix. When that download finishes, the receiver uses both values to rebuild the APK path
 * and open the package installer. checkVersion starts the server version check, and its result
 * arrives through the verifyVersionResult observer that onCreate registers.
 */
package com.brivatro.retailer.ui

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.brivatro.retailer.utils.UserPrefs
import com.brivatro.retailer.viewmodel.SplashScreenViewModel
import com.qnextechnologies.retailer.R
import databinding.ActivitySplashScreenBinding
import java.io.File
import java.util.UUID

class SplashScreenActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    /**
     * Stays null until downloadUpdate runs, and the receiver needs the same value to find the
     * saved file.
     */
    var randomSuffix: String? = null

    private val splashScreenViewModel: SplashScreenViewModel by viewModels { RetailerViewModelFactory() }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPoweredBy.visibility = View.GONE
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadReceiver = DownloadReceiver()
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From API 26 the receiver is registered as not exported, so only broadcasts that the
        // system or this app send can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(
                this, downloadReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else
            registerReceiver(downloadReceiver, intentFilter)

        // Animate logo
        val bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_animation)
        binding.logoImage.startAnimation(bounceAnimation)

        // The offline and developer-mode gates run first; they start the version check.
        Handler().post(ConnectionCheckRunnable(this, 1))

        splashScreenViewModel.verifyVersionResult.observe(this, ObserverNFunctionAdapter(ActivityResultHandler2(this, 2)))
    }

    /**
     * The update dialog's ok button when the server's APK link is http(s): the APK is saved in
     * this app's external Download folder, and DownloadReceiver opens the installer when
     * downloadId completes.
     */
    fun downloadUpdate(apkUrl: String) {
        val downloadManager =
            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The hash is read as unsigned so it has no minus sign, and then at most six digits are
        // kept: a hash of -1 becomes 4294967295, which gives "429496".
        randomSuffix =
            UUID.randomUUID().hashCode().toUInt().toString() // Generate a random number
                .take(6) // Take first 6 digits
        val request =
            DownloadManager.Request(Uri.parse(apkUrl)).setTitle("APK")
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

        // The file name written here must be the same one that DownloadReceiver rebuilds from
        // randomSuffix.
        request.setDestinationInExternalFilesDir(
            this,
            Environment.DIRECTORY_DOWNLOADS,
            "${randomSuffix}.apk"
        )
        downloadId = downloadManager.enqueue(request)
    }

    /**
     * The Play Store could not be opened: go on with the installed version.
     */
    fun continueWithoutUpdate() {
        navigateToNextScreen()
    }

    /**
     * Stays 0 until a download is enqueued, and it never equals the receiver's -1 default when a
     * broadcast has no ID.
     */
    private var downloadId = 0L
    private lateinit var downloadReceiver: DownloadReceiver

    companion object {
        const val DEFAULT_INDEX = 0
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            // Completions of other downloads carry other IDs and are ignored.
            if (downID == downloadId) {
                val path: String = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/${randomSuffix}.apk"

                // The authority string has to match a FileProvider declared in the manifest, or
                // getUriForFile throws.
                val contentUri = FileProvider.getUriForFile(
                    this@SplashScreenActivity,
                    "com.qnextechnologies.retailer.fileprovider",
                    File(path)
                )
                val installIntent = Intent(Intent.ACTION_VIEW)
                installIntent.setDataAndType(
                    contentUri,
                    "application/vnd.android.package-archive"
                )
                // The installer gets read access to the content URI only through this grant.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(installIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering, such as one thrown when the receiver was never
        // registered, is printed instead of crashing onDestroy.
        try {
            unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Without a saved login flag the app opens LoginActivity, and in both cases the splash is then
     * finished so Back does not return to it.
     */
    fun navigateToNextScreen() {
        if (UserPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false)) {
            startActivity(Intent(this, MainActivity::class.java))

        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
        finish() // Close SplashScreenActivity
    }

    /**
     * This only starts the request, and the answer is delivered later to the verifyVersionResult
     * observer set up in onCreate.
     */
    fun checkVersion() {
        splashScreenViewModel.verifyVersion()
    }
}
