/*
 * Walks the app from its launcher activity, building each screen from the intent the previous
 * screen started, until one starts nothing within five seconds. It prints each screen's name. When
 * the graphics-mode property names native mode, it draws the last screen's window to a PNG file.
 * The loop and the screenshot share `activity`, which ends as the last screen opened.
 */
package com.brivatro.retailer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not a test: with the backend stand-in running, opens the manifest's
 * launcher activity, follows the screens it opens on its own, says which screen it reached and,
 * where native graphics load (the pom's robolectric.graphicsMode: x86-64), saves a screenshot of
 * it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(screen, intent).setup().get()
            println("Opened ${screen.simpleName}")
            // A null result ends the loop, leaving `activity` at the last screen opened.
            intent = nextStartedWithin(activity, 5_000)
        }
        // The screenshot is taken only when the system property names NATIVE. Otherwise the screen
        // reached is reported and the run stops.
        if (System.getProperty("robolectric.graphicsMode") != GraphicsMode.Mode.NATIVE.name) {
            println("Reached ${activity!!.javaClass.simpleName}; no screenshot: no native graphics for ${System.getProperty("os.arch")}")
            return
        }
        val root = activity!!.window.decorView
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers fix:
        // 360x640 dp at xhdpi, that is 720x1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${activity.javaClass.simpleName}; screenshot: ${out.absolutePath}")
    }

    private fun nextStartedWithin(activity: Activity, millis: Long): Intent? {
        // Polls until the deadline. Each round runs queued main-looper work, which may start the
        // next activity, then checks for a started intent. The 20 ms sleep gives work on other
        // threads time to post back.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
