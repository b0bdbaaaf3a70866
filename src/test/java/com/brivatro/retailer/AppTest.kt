package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import backend.Backend
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.UserPrefs
import com.bumptech.glide.Glide
import com.qnextechnologies.retailer.R
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Path

/** Starts the backend stand-in on a free loopback port and points the app at it. */
abstract class AppTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend(0, Path.of("stubs/backend/seed.json")).start()
        System.setProperty("backend.url", backend.url())
    }

    /** Stops the stand-in; Glide and the tracked dialog outlive the test's application otherwise. */
    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
        Glide.tearDown()
        CommonUtils.activeDialog = null
        // FileProvider keeps its paths per process; each test has its own data directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** The retailer 101 signed in (token known to the stand-in) with the MPIN 2468, as the login stores it. */
    fun signedIn() {
        backend.state.getAsJsonArray("retailers")[0].asJsonObject.addProperty("retailer_mpin", "2468")
        backend.state.getAsJsonObject("sessions").addProperty("token-101", 101)
        UserPrefs.USER_ACCESS_TOKEN = "token-101"
        UserPrefs.USER_ID = "101"
        UserPrefs.USER_NAME = "Asha Verma"
        UserPrefs.loggedIn = true
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent ?: Intent(RuntimeEnvironment.getApplication(), screen)).setup().get()

    /** Starts the app at the splash screen and opens the screen it routes to. */
    fun fromStart(): Activity {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit // earlier screens' intents
        val next = nextStarted(open(SplashScreenActivity::class.java))
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** Signed in, from the start to the dashboard unlocked with the MPIN, the home page shown. */
    fun unlockedMain(mpin: String = "2468"): MainActivity {
        if (!UserPrefs.loggedIn) signedIn()
        val main = fromStart() as MainActivity
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPin).setText(mpin)
        dialog.findViewById<TextView>(R.id.btnSubmit).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("homeFragment")?.view != null }
        return main
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next activity that this one starts, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }
}
