/*
 * Stores paired ADB devices as one Gson JSON array under devices_list in the adb_devices
 * preferences file. Nothing is cached: each method reads the full list through getDevices, changes
 * a copy and rewrites the whole array through saveDevices.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class PairedDevicesManager(private val context: Context) {

    /**
     * Created on first use from the application context, so the manager does not hold onto the
     * context it was given.
     */
    private val prefs: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(
            "adb_devices",
            Context.MODE_PRIVATE
        )
    }
    private val gson = Gson()

    companion object {}

    data class PairedDevice(
        val id: String = UUID.randomUUID().toString(),
        val ip: String,
        val port: Int = 5555,
        var name: String = "",
        val pairedTime: Long = System.currentTimeMillis(),
        var lastConnected: Long = 0,
        var deviceModel: String = "",
        var androidVersion: String = "",
        var isOnline: Boolean = false,
        var connectionCount: Int = 0
    )

    /**
     * An empty name becomes a count-based default, e.g. with 2 stored the new entry is Device 3.
     * No existing ip and port check is made, so repeated calls append further entries, each with
     * its own random id.
     */
    fun addDevice(port: Int, ip: String, name: String): PairedDevice {
        val device = PairedDevice(
            ip = ip,
            port = port,
            name = name.ifEmpty { "Device ${getDevices().size + 1}" }
        )

        val devices = ArrayList(getDevices())
        devices.add(device)
        saveDevices(devices)
        return device
    }

    fun saveDevices(devices: ArrayList<PairedDevice>) {
        val json = gson.toJson(devices)
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate getDevices already sees the new list.
        prefs.edit().putString("devices_list", json).apply()
    }

    /**
     * Updates only the first entry matching both ip and port; with no match nothing is saved. copy
     * keeps id, name and pairedTime while bumping the count and timestamp.
     */
    fun recordConnection(port: Int, ip: String) {
        val devices = ArrayList(getDevices())
        val index = devices.indexOfFirst {
            it.ip == ip && it.port == port
        }

        if (index != -1) {

            val oldDevice = devices[index]

            // create updated object
            val updatedDevice = oldDevice.copy(
                lastConnected = System.currentTimeMillis(),
                connectionCount = oldDevice.connectionCount + 1
            )

            // replace it in list
            devices[index] = updatedDevice

            saveDevices(devices)
        }
    }

    fun getDevices(): List<PairedDevice> {
        // A missing key parses as an empty array, so callers get an empty list rather than null.
        val json = prefs.getString("devices_list", "[]") ?: "[]"
        val type = object : TypeToken<List<PairedDevice>>() {}.type
        return gson.fromJson(json, type)
    }

    fun getRecentDevices(): List<PairedDevice> {
        return getDevices().sortedWith(LastConnectedComparator())
    }

}
