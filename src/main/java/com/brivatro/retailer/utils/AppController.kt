package com.brivatro.retailer.utils

import android.app.Application
import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.b_2
import crypto.MasterKeyHolder
import java.io.IOException
import java.security.GeneralSecurityException

class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        // If creating the preferences with the keystore-held master key throws a security or I/O
        // error, plain private preferences under the same name are used instead, so startup
        // continues.
        val prefs = try{
            b_2.a(
                packageName,
                MasterKeyHolder.getOrCreate(MasterKeyHolder.keyAlias),
                applicationContext,
                PrefKeyEncryptionScheme.AES256_SIV,
                PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: GeneralSecurityException) {
            getSharedPreferences(packageName, Context.MODE_PRIVATE)
        } catch (e: IOException) {
            getSharedPreferences(packageName, Context.MODE_PRIVATE)
        }

        UserPrefs.sharedPreference = prefs

    }
}
