package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** Starts the backend stand-in on a free loopback port and points the app at it. */
abstract class AppTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend(0, Path.of("stubs/backend/seed.json")).start()
        System.setProperty("backend.url", backend.url())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
