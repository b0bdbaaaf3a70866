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
import com.qnextechnologies.retailer.BuildConfig
import com.qnextechnologies.retailer.R
import databinding.ActivitySplashScreenBinding
import java.io.File
import java.util.UUID

class SplashScreenActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    var randomSuffix: String? = null

    private val splashScreenViewModel: SplashScreenViewModel by viewModels()

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPoweredBy.visibility = View.GONE
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadReceiver = DownloadReceiver()
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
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

        Handler().post {

            checkVersion()
        }

        splashScreenViewModel.verifyVersionResult.observe(this, B2BResultHandler {
            if (it.latestVersionCode ?: 0 > BuildConfig.VERSION_CODE.toDouble()) {
                showUpdateDialog2(
                    getString(R.string.new_version_available),
                    getString(R.string.the_app_version_is_no_longer_supported),
                    getString(R.string.update),
                    "", {
                        if (it.imageUrl?.startsWith("http://") == true || it.imageUrl?.startsWith("https://") == true) {

                            val downloadManager =
                                getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                            randomSuffix =
                                UUID.randomUUID().hashCode().toUInt().toString() // Generate a random number
                                    .take(6) // Take first 6 digits
                            val request =
                                DownloadManager.Request(Uri.parse(it.imageUrl)).setTitle("APK")
                                    .setMimeType("application/vnd.android.package-archive")
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

                            request.setDestinationInExternalFilesDir(
                                this,
                                Environment.DIRECTORY_DOWNLOADS,
                                "${randomSuffix}.apk"
                            )
                            downloadManager.enqueue(request)
                        } else {
                            baseContext.showToast(getString(R.string.no_internet_available))
                        }
                    },
                    {},
                    false
                )

            } else {
                navigateToNextScreen()
            }
        })
    }

    private var downloadId = 0L
    private lateinit var downloadReceiver: DownloadReceiver

    companion object {
        const val DEFAULT_INDEX = 0
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            if (downID == downloadId) {
                val path: String = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/${randomSuffix}.apk"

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
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(installIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun navigateToNextScreen() {
        if (UserPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false)) {
            startActivity(Intent(this, MainActivity::class.java))

        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
        finish() // Close SplashScreenActivity
    }

    private fun checkVersion() {
        splashScreenViewModel.verifyVersion()
    }
}
