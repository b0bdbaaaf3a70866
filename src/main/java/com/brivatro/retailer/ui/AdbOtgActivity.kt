/*
 * Drives ADB over a USB OTG cable to an attached phone, updating the status views as it goes.
 * onCreate registers the receiver, picks a device and broadcasts the permission action for it.
 * openDevice looks for the ADB interface, and setAdbInterface claims it and then runs the ADB
 * handshake on a worker thread through UsbChannel. UsbChannel turns the interface's bulk endpoints
 * into the exact-length reads and full writes that AdbLib expects. adbConnection and isBusy are
 * shared between the worker and the UI thread, and closeConnection is the one place that drops a
 * live session.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import com.cgutman.adblib.AdbChannel
import com.cgutman.adblib.AdbConnection
import com.cgutman.adblib.AdbCrypto
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityAdbOtgBinding
import java.io.IOException

/**
 * ADB over a USB OTG cable: once the user allows the attached phone (UsbPermissionReceiver), its
 * ADB interface is opened and the phone's model, brand and device name are read
 * (AdbDeviceInfoRunnable) and shown (DeviceOwnerRunnable).
 */
class AdbOtgActivity : BaseActivity() {

    lateinit var binding: ActivityAdbOtgBinding
    lateinit var mManager: UsbManager
    var usbDevice: UsbDevice? = null
    /**
     * Written by the worker thread after a successful connect and read from the UI thread, so it
     * is volatile.
     */
    @Volatile
    var adbConnection: AdbConnection? = null
    /**
     * Set to true before the worker starts and read across threads.
     */
    @Volatile
    var isBusy = false

    private val receiver = UsbPermissionReceiver(this, 0)

    /** Message 1: the permission answer arrived; the device is being opened. */
    val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1) {
            binding.progressBar.visibility = View.VISIBLE
            binding.tvUsbStatus.text = getString(R.string.usb_connecting)
        }
        // Returning true marks every message as handled; messages other than 1 are ignored.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdbOtgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mManager = getSystemService(USB_SERVICE) as UsbManager
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(ACTION_USB_PERMISSION)
        }
        // The receiver is not exported, so only this app's own broadcasts, like the one below, can
        // reach it. It is registered before that broadcast is sent.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // A USB-attach launch carries the device in its intent. Otherwise the first entry in
        // deviceList is used, and when nothing is attached the screen stays idle.
        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            ?: mManager.deviceList.values.firstOrNull()
        if (device != null) {
            binding.tvUsbStatus.text = getString(R.string.usb_waiting_for_permission)
            // the receiver opens the device if allowed, else asks the user
            sendBroadcast(Intent(ACTION_USB_PERMISSION).setPackage(packageName).putExtra(UsbManager.EXTRA_DEVICE, device))
        }
    }

    override fun onDestroy() {
        // Unregistering first stops a late detach broadcast from reaching a screen that is being
        // destroyed.
        unregisterReceiver(receiver)
        closeConnection()
        super.onDestroy()
    }

    /** Opens the phone's ADB interface (class 255, subclass 66, protocol 1). */
    fun openDevice(device: UsbDevice) {
        for (i in 0 until device.interfaceCount) {
            val intf = device.getInterface(i)
            // The first interface matching all three values is used, so a phone that also exposes
            // other interfaces still works.
            if (intf.interfaceClass == 255 && intf.interfaceSubclass == 66 && intf.interfaceProtocol == 1) {
                setAdbInterface(device, intf)
                return
            }
        }
        binding.progressBar.visibility = View.GONE
        binding.tvUsbStatus.text = getString(R.string.usb_no_adb_interface)
    }

    /** Connects over the given interface and reads the phone's details; (null, null) disconnects. */
    fun setAdbInterface(device: UsbDevice?, intf: UsbInterface?) {
        // Any earlier session is closed first, so at most one AdbConnection is held at a time.
        closeConnection()
        usbDevice = null
        if (device == null || intf == null) {
            binding.progressBar.visibility = View.GONE
            binding.tvUsbStatus.text = getString(R.string.usb_disconnected)
            binding.tvModel.text = ""
            binding.tvBrand.text = ""
            binding.tvDevice.text = ""
            return
        }
        val connection = mManager.openDevice(device)
        // Passing true to claimInterface forces the claim. If the claim fails, the opened
        // connection is closed here because nothing else holds a reference to it.
        if (connection == null || !connection.claimInterface(intf, true)) {
            connection?.close()
            binding.progressBar.visibility = View.GONE
            binding.tvUsbStatus.text = getString(R.string.usb_no_adb_interface)
            return
        }
        usbDevice = device
        isBusy = true
        Thread {
            try {
                // A new key pair is made on every connect. The lambda gives AdbLib Base64 encoding
                // without line breaks.
                val crypto = AdbCrypto.generateAdbKeyPair { data -> Base64.encodeToString(data, Base64.NO_WRAP) }
                val adb = AdbConnection.create(UsbChannel(connection, intf), crypto)
                adb.connect()
                adbConnection = adb
                // This runs on the worker thread itself, unlike the runnable in finally, which is
                // posted to the UI thread.
                AdbDeviceInfoRunnable(this, 1).run()
            } catch (e: Exception) {
                // A null value means connect never handed over the connection, so the raw USB
                // connection is released here; once it is set, closeConnection owns it.
                if (adbConnection == null) {
                    connection.releaseInterface(intf)
                    connection.close()
                }
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    binding.tvUsbStatus.text = "❌ ${e.message}"
                }
            } finally {
                runOnUiThread(AdbDeviceInfoRunnable(this, 0))
            }
        }.start()
    }

    private fun closeConnection() {
        val connection = adbConnection
        // The field is cleared before close, so other threads see null instead of a connection
        // that is closing.
        adbConnection = null
        try {
            connection?.close()
        } catch (e: IOException) {
            // the cable is gone already
        }
    }

    /** The ADB interface's two bulk endpoints as AdbLib's byte channel. */
    private class UsbChannel(private val connection: UsbDeviceConnection, private val intf: UsbInterface) : AdbChannel {
        private val endpointIn: UsbEndpoint
        private val endpointOut: UsbEndpoint
        /**
         * Holds bytes that a bulk read returned beyond what readx asked for.
         */
        private var pending = ByteArray(0)

        init {
            var input: UsbEndpoint? = null
            var output: UsbEndpoint? = null
            for (i in 0 until intf.endpointCount) {
                val endpoint = intf.getEndpoint(i)
                if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    // When several bulk endpoints share a direction, the last one found is kept.
                    if (endpoint.direction == UsbConstants.USB_DIR_IN) input = endpoint else output = endpoint
                }
            }
            // Thrown on the worker thread, this lands in its catch, which releases the interface
            // because adbConnection is still null.
            endpointIn = input ?: throw IOException("No bulk-in endpoint")
            endpointOut = output ?: throw IOException("No bulk-out endpoint")
        }

        override fun readx(buffer: ByteArray, length: Int) {
            var filled = 0
            while (filled < length) {
                if (pending.isEmpty()) {
                    // The buffer is at least 512 bytes; for example, a maxPacketSize of 64 still
                    // gives a 512-byte buffer.
                    val packet = ByteArray(maxOf(endpointIn.maxPacketSize, 512))
                    // A timeout of 0 blocks until a packet arrives.
                    val n = connection.bulkTransfer(endpointIn, packet, packet.size, 0)
                    if (n < 0) throw IOException("USB read failed")
                    pending = packet.copyOf(n)
                }
                // Example: readx asks for 24 bytes and a 100-byte packet arrives, so 24 are copied
                // and 76 stay in pending for the next call.
                val take = minOf(length - filled, pending.size)
                System.arraycopy(pending, 0, buffer, filled, take)
                pending = pending.copyOfRange(take, pending.size)
                filled += take
            }
        }

        override fun writex(buffer: ByteArray) {
            var offset = 0
            while (offset < buffer.size) {
                // The unsent tail is copied each round because this bulkTransfer overload always
                // starts at index 0.
                val chunk = buffer.copyOfRange(offset, buffer.size)
                // Each write waits up to one second. A short write moves offset on by n, and the
                // loop sends the rest.
                val n = connection.bulkTransfer(endpointOut, chunk, chunk.size, 1000)
                if (n < 0) throw IOException("USB write failed")
                offset += n
            }
        }

        override fun close() {
            connection.releaseInterface(intf)
            connection.close()
        }
    }

    companion object {
        /** The USB permission answer (and the request to open a device), as the receiver knows it. */
        const val ACTION_USB_PERMISSION = "htetznaing.usb.permission"
    }
}
