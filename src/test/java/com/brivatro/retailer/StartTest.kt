package com.brivatro.retailer

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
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

    private fun startSplash() = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    @Test
    fun sameVersionOpensLogin() {
        assertEquals(LoginActivity::class.java.name, nextStarted(startSplash()).component!!.className)
    }

    @Test
    fun loggedInOpensMain() {
        UserPrefs.loggedIn = true
        assertEquals(MainActivity::class.java.name, nextStarted(startSplash()).component!!.className)
    }

    @Test
    fun newerVersionShowsUpdateThatCannotBeDismissed() {
        backend.state.getAsJsonObject("appVersion").addProperty("versionCode", "2")
        val splash = startSplash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.ok_btn).isShown)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun offlineShowsRetryThatChecksAgain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = startSplash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.no_internet_connection_), shadowOf(dialog).title)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).let { it !== dialog && it.isShowing } }
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }
}
