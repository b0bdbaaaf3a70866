package com.brivatro.retailer.utils

import android.content.SharedPreferences

/**
 * Every accessor goes through sharedPreferences, so the key strings are what persist. A property
 * can be renamed freely, but changing a key string leaves earlier saved values unread.
 */
object UserPrefs {

    /** Java and older callers reach the object through this field. */
    @JvmField
    val instance = this

    /**
     * Must be assigned before any property is touched, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * A missing key reads as "", so callers cannot tell a stored empty string from a value that
     * was never saved.
     */
    var USER_ID: String
        get() = sharedPreferences.getString("USER_ID", "") ?: ""
        set(value) {
            saveString("USER_ID", value)
        }

    var USER_ACCESS_TOKEN: String
        get() = sharedPreferences.getString("USER_ACCESS_TOKEN", "") ?: ""
        set(name) {
            saveString("USER_ACCESS_TOKEN", name)
        }


    var USER_ACCESS_TOKEN_V2: String
        get() = sharedPreferences.getString("USER_ACCESS_TOKEN_V2", "") ?: ""
        set(name) {
            saveString("USER_ACCESS_TOKEN_V2", name)
        }
    var USER_ORGANIZATION_NO: String
        get() = sharedPreferences.getString("USER_ORGANIZATION_NO", "") ?: ""
        set(value) {
            saveString("USER_ORGANIZATION_NO", value)
        }

    var userLoginDate: String
        get() = sharedPreferences.getString("USER_LOGIN_DATE", "") ?: ""
        set(name) {
            saveString("USER_LOGIN_DATE", name)
        }

    var USER_PAN: String
        get() = sharedPreferences.getString("USER_PAN", "") ?: ""
        set(value) {
            saveString("USER_PAN", value)
        }

    var USER_AADHAR: String
        get() = sharedPreferences.getString("USER_AADHAR", "") ?: ""
        set(value) {
            saveString("USER_AADHAR", value)
        }

    var USER_NAME: String
        get() = sharedPreferences.getString("USER_NAME", "") ?: ""
        set(value) {
            saveString("USER_NAME", value)
        }

    var USER_MOB: String
        get() = sharedPreferences.getString("USER_MOB", "") ?: ""
        set(value) {
            saveString("USER_MOB", value)
        }

    var USER_EMAIL: String
        get() = sharedPreferences.getString("USER_EMAIL", "") ?: ""
        set(value) {
            saveString("USER_EMAIL", value)
        }

    var COMPANY_NAME: String
        get() = sharedPreferences.getString("COMPANY_NAME", "") ?: ""
        set(value) {
            saveString("COMPANY_NAME", value)
        }


    var loggedIn: Boolean
        get() = sharedPreferences.getBoolean("USER_LOGGED_IN", false)
        set(loggedIn) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("USER_LOGGED_IN", loggedIn)
        editor.apply()
    }

    /**
     * Reads 0 when never written. This key holds an Int, and reading it through getString would
     * throw ClassCastException.
     */
    var USER_EKYC_STATUS: Int
        get() = sharedPreferences.getInt("USER_EKYC_STATUS", 0)
        set(i) {
            val editor = sharedPreferences.edit()
            editor.putInt("USER_EKYC_STATUS", i)
            editor.apply()
        }

    var mpinSetState: Boolean
        get() = sharedPreferences.getBoolean("USER_MPIN_SET", false)
        set(mpinSet) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("USER_MPIN_SET", mpinSet)
        editor.apply()
    }

    var TPIN: String
        get() = sharedPreferences.getString("TPIN", "") ?: ""
        set(value) {
            saveString("TPIN", value)
        }

    var ENACH: String
        get() = sharedPreferences.getString("ENACH", "") ?: ""
        set(value) {
            saveString("ENACH", value)
        }

    var NEWDEVICE: String
        get() = sharedPreferences.getString("NEWDEVICE", "") ?: ""
        set(value) {
            saveString("NEWDEVICE", value)
        }
    var OLDDEVICE: String
        get() = sharedPreferences.getString("OLDDEVICE", "") ?: ""
        set(value) {
            saveString("OLDDEVICE", value)
        }
    var DEVICE_ID: String
        get() = sharedPreferences.getString("DEVICE_ID", "") ?: ""
        set(value) {
            saveString("DEVICE_ID", value)
        }


    var ROOTONEENABLED: String
        get() = sharedPreferences.getString("ROOTONEENABLED", "") ?: ""
        set(value) {
            saveString("ROOTONEENABLED", value)
        }

    var ROOTTWOENABLED: String
        get() = sharedPreferences.getString("ROOTTWOENABLED", "") ?: ""
        set(value) {
            saveString("ROOTTWOENABLED", value)
        }

    // Getter and setter are exposed under differently spelled JVM names
    @get:JvmName("getROOTNINENABLED")
    var ROOTNINEENABLED: String
        get() = sharedPreferences.getString("ROOTNINEENABLED", "") ?: ""
        set(value) {
            saveString("ROOTNINEENABLED", value)
        }

    /**
     * The property name and the stored key differ. "ROOTTENENABLED" is what is persisted, and Java
     * callers see the setter as setROOTTENENABLED.
     */
    @set:JvmName("setROOTTENENABLED")
    var ROOTTENNABLED: String
        get() = sharedPreferences.getString("ROOTTENENABLED", "") ?: ""
        set(value) {
            saveString("ROOTTENENABLED", value)
        }

    var LOGIN_LAT: String
        get() = sharedPreferences.getString("LOGIN_LAT", "") ?: ""
        set(value) {
            saveString("LOGIN_LAT", value)
        }
    var LOGIN_LONG: String
        get() = sharedPreferences.getString("LOGIN_LONG", "") ?: ""
        set(value) {
            saveString("LOGIN_LONG", value)
        }

    var LAST_TWO_FACTOR_DATE: String
        get() = sharedPreferences.getString("LAST_TWO_FACTOR_DATE", "") ?: ""
        set(value) {
            saveString("LAST_TWO_FACTOR_DATE", value)
        }
    
    /**
     * Reads 0 when never recorded. It is stored apart from LAST_TWO_FACTOR_DATE, and each setter
     * commits on its own, so one can change without the other.
     */
    var LAST_TWO_FACTOR_TIME: Long
        get() = sharedPreferences.getLong("LAST_TWO_FACTOR_TIME", 0)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putLong("LAST_TWO_FACTOR_TIME", value)
            editor.apply()
        }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. A getter
     * called right after sees the new value, but a process kill before the write can lose it. Each
     * call is its own edit, so several setters in a row are not one atomic change.
     */
    private fun saveString(k: String, v: String) {
        val editor = sharedPreferences.edit()
        editor.putString(k, v)
        editor.apply()
    }
}
