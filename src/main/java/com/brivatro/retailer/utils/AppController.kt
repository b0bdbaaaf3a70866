/*
 * Builds the preferences store when the application starts and assigns it to
 * UserPrefs.sharedPreferences, so the store is set before any activity runs. It first tries
 * EncryptedSharedPreferences keyed by a MasterKeys master key. If that throws
 * GeneralSecurityException or IOException, it falls back to plain private SharedPreferences under
 * the same name, packageName.
 */
package com.brivatro.retailer.utils

import android.app.Application
import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.io.IOException
import java.security.GeneralSecurityException

class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        val prefs = try{
            // AES256-SIV encrypts preference keys deterministically so lookups by key still work,
            // while values use AES256-GCM.
            EncryptedSharedPreferences.create(
                packageName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                applicationContext,
                PrefKeyEncryptionScheme.AES256_SIV,
                PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: GeneralSecurityException) {
            getSharedPreferences(packageName, Context.MODE_PRIVATE)
        } catch (e: IOException) {
            getSharedPreferences(packageName, Context.MODE_PRIVATE)
        }

        UserPrefs.sharedPreferences = prefs

    }
}
