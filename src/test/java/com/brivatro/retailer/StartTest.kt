/*
 * Robolectric tests of SplashScreenActivity. Each test sets up one condition before the splash is
 * built: a session flag, a newer version on the backend, developer settings or no network. It then
 * checks where the splash goes or which blocking dialog it shows. Dialogs appear after
 * asynchronous checks, so the tests wait for them. They then check that the dialog cannot be
 * cancelled and that nothing was started behind it. The update test also drives DownloadManager,
 * sending completion broadcasts by hand to check that the installer opens only for the app's own
 * download.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.TextView
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start: SplashScreenActivity's gates, version check and routing. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /**
     * Builds the splash with no intent, the way the launcher opens it.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    @Test
    fun sameVersionOpensLogin() {
        // With no session and the backend state left unchanged, the splash routes to
        // LoginActivity.
        assertEquals(LoginActivity::class.java.name, nextStarted(startSplash()).component!!.className)
    }

    @Test
    fun loggedInOpensMain() {
        // Set before the splash is built, so it reads the flag at start.
        UserPrefs.loggedIn = true
        assertEquals(MainActivity::class.java.name, nextStarted(startSplash()).component!!.className)
    }

    @Test
    fun newerVersionShowsUpdateThatCannotBeDismissed() {
        // Sets the backend's "versionCode" to the string "2", which makes the splash report a
        // newer version.
        backend.state.getAsJsonObject("appVersion").addProperty("versionCode", "2")
        val splash = startSplash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.ok_btn).isShown)
        assertFalse(shadowOf(dialog).isCancelable)
        // Back on a dialog that cannot be cancelled leaves it showing, and the splash starts
        // nothing behind it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun updateDownloadsTheServersApkAndOpensTheInstaller() {
        backend.state.getAsJsonObject("appVersion").addProperty("versionCode", "2")
        // Points "apkFile" at the backend's own URL, so the download request targets the test
        // server.
        backend.state.getAsJsonObject("appVersion").addProperty("apkFile", backend.url() + "upload/app/retailer.apk")
        val splash = startSplash()
        val manager = splash.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // An unrelated download is enqueued first. Its completion must be ignored, and it fixes
        // the id the app's request gets.
        val other = manager.enqueue(DownloadManager.Request(android.net.Uri.parse(backend.url() + "other")))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok_btn).performClick()
        val downloads = shadowOf(manager)
        // Two requests: the unrelated one and the app's APK.
        assertEquals(2, downloads.requestCount)
        // The app's request is taken to be the next id after the unrelated one, e.g. 1 then 2.
        val id = other + 1
        val saved = shadowOf(downloads.getRequest(id)).destination.path!!
        // The APK is saved under the app's external Downloads directory.
        assertTrue(saved.startsWith(splash.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!.path))

        // Broadcasts completion for one download id, sent to the app's own package.
        fun complete(download: Long) = splash.sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download).setPackage(splash.packageName))
        complete(other)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Completion of the unrelated id must not open the installer, so the receiver has to match
        // the id.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        complete(id)
        val install = nextStarted(splash)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer intent's data ends with the saved file's name.
        assertTrue(install.data.toString().endsWith(saved.substringAfterLast('/')))
    }

    @Test
    fun developerModeBlocksTheStart() {
        // Turns developer settings on before the splash starts, so its check sees them.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        val splash = startSplash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.developer_mode_), shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The dialog's positive button finishes the splash without routing anywhere.
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun offlineShowsRetryThatChecksAgain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network info so it can be restored for the retry.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = startSplash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.no_internet_connection_), shadowOf(dialog).title)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Retry checks again. Still offline, it shows a new dialog, so the wait looks for one
        // other than the first.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).let { it !== dialog && it.isShowing } }
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        // With the network restored, retry on the newest dialog lets the splash go on to
        // LoginActivity.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }
}
