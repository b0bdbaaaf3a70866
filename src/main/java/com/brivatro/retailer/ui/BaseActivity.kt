package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

/**
 * The screens' base: an AppCompatActivity with the small helpers they share. BaseThemeActivity
 * (which also applies the app theme) extends it.
 */
open class BaseActivity : AppCompatActivity() {

    inline fun <reified T : Activity> goTo() {
        startActivity(Intent(this, T::class.java))
    }

    /**
     * A result launcher that may be registered at any time (registerForActivityResult only works
     * before the screen starts); it unregisters itself after its result.
     */
    fun <I, O> getLauncher(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> {
        lateinit var launcher: ActivityResultLauncher<I>
        launcher = activityResultRegistry.register("launcher#${nextLauncherKey++}", contract) {
            launcher.unregister()
            callback(it)
        }
        return launcher
    }

    fun Context.showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private var nextLauncherKey = 0
}
