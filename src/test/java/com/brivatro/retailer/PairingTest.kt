/*
 * Drives the wireless pairing screen and the USB OTG screen under Robolectric against a
 * StandInPhone that each test starts on loopback. Every test reaches the pairing screen from the
 * unlocked dashboard. The test then plays the platform's part: it pushes mDNS adverts into the
 * app's own NSD listeners, clicks dialog buttons, and idles or advances the main looper. The two
 * nested shadows take over UsbManager's permission request and UsbDeviceConnection's transfers,
 * and both share static fields with the test. Results are read from the screen's bindings, from
 * toasts, from PairedDevicesManager, and from what the phone recorded.
 */
package com.brivatro.retailer

import adbphone.StandInPhone
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.brivatro.retailer.ui.AdbOtgActivity
import com.brivatro.retailer.ui.MainPairingActivity
import com.brivatro.retailer.utils.AdbKeyManager
import com.brivatro.retailer.utils.PairedDevicesManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.qnextechnologies.retailer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsbManager
import java.io.InputStream
import java.io.OutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** The wireless-ADB pairing screen and USB OTG, with a customer's phone stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PairingTest.UsbPermissionDialog::class, PairingTest.UsbCable::class])
class PairingTest : AppTest() {

    /**
     * A fresh phone for every test, with its own ports, keys and recorded commands.
     */
    private lateinit var phone: StandInPhone
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startPhone() {
        // The pairing code given here, 482913, is the one the pairing test must type for pairing
        // to succeed. The phone reports "google", "Pixel 7" and "panther", and the OTG test reads
        // these back.
        phone = StandInPhone("Pixel 7", "google", "panther", "482913", MainPairingActivity.V3_APP_PACKAGE).start()
    }

    @After
    fun stopPhone() {
        // AdbKeyManager is a per-application singleton, so it is disconnected before the phone
        // closes. Otherwise a connection made in one test could still be open when the next test
        // starts.
        AdbKeyManager.getInstance(app).disconnect()
        phone.close()
    }

    /** From the unlocked dashboard, the home's wireless pairing action. */
    private fun pairingScreen(): MainPairingActivity {
        // The pairing screen is only reachable through the dashboard, so the test must unlock it
        // first.
        val main = unlockedMain()
        main.findViewById<View>(R.id.actionButton).performClick()
        // nextStarted returns the intent the dashboard fired, and open launches that same intent.
        // The screen therefore starts with whatever extras the dashboard put in.
        return open(MainPairingActivity::class.java, nextStarted(main))
    }

    /** The phone's mDNS advert of a wireless-debugging service, as the searches of that type receive it. */
    private fun advertise(type: String, port: Int) {
        // Only the NSD searches the app has already started receive the advert. If no search of
        // this type is running, orEmpty makes this a no-op.
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        for (search in nsd.getDiscoveryListeners(type).orEmpty()) {
            // The found info carries a trailing dot on the type, the form a discovery callback
            // reports. The resolved info below carries the bare type plus the phone's host and the
            // given port.
            val found = NsdServiceInfo().apply { serviceName = "adb-PHONE1"; serviceType = "$type." }
            search.onServiceFound(found)
            // The app registered a resolve listener for the found service when onServiceFound ran,
            // so the newest listener for that info is the one answered. The double-bang fails the
            // test if the app never asked to resolve.
            nsd.getResolveListeners(found)!!.last().onServiceResolved(NsdServiceInfo().apply {
                serviceName = "adb-PHONE1"; serviceType = type; host = InetAddress.getByName(phone.host); this.port = port
            })
        }
        // Idling runs the UI updates the listeners posted, so rows and status text are current
        // when the call returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the main looper's clock, which runs delayed tasks such as timeouts and scheduled
     * status changes.
     */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Device names of the list's rows, in on-screen order.
     */
    private fun names(list: ViewGroup) = list.children.map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }.toList()

    /**
     * Throws NoSuchElementException when no row has exactly that name.
     */
    private fun row(list: ViewGroup, name: String) = list.children.first { it.findViewById<TextView>(R.id.tvDeviceName).text == name }

    /**
     * Only the newest dialog is read, and the cast fails if it is not an AppCompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun positive() {
        // The click only posts the dialog's work, so the looper is idled afterwards to let that
        // work finish.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * AppCompat dialogs keep their title in appcompat's alertTitle view, not in the platform's.
     */
    private fun title() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** A phone this app paired with before, saved as the screen saves it. */
    private fun pairedBefore(name: String): PairedDevicesManager.PairedDevice {
        // Pairs through the real AdbKeyManager, using the phone's pairing port and code. The
        // device is then saved under its connect port, which is the port the screen connects to
        // later.
        assertTrue(AdbKeyManager.getInstance(app).pair(phone.host, phone.pairingPort, phone.pairingCode))
        return PairedDevicesManager(app).addDevice(phone.connectPort, phone.host, name)
    }

    @Test
    fun screenListsPairedPhonesByLastConnectionWithTheirStateAndTheDiscoveredPhones() {
        // ServerSocket(0) binds a free port and use closes it again, so nothing listens there and
        // the saved phone on that port should read Offline.
        val closedPort = ServerSocket(0).use { it.localPort }
        val saved = PairedDevicesManager(app)
        // Counter phone is saved first, but only Shop phone gets a recorded connection. Expecting
        // Shop phone first therefore checks ordering by last connection, not by insertion order.
        saved.addDevice(closedPort, phone.host, "Counter phone")
        saved.addDevice(phone.connectPort, phone.host, "Shop phone")
        saved.recordConnection(phone.connectPort, phone.host)
        val screen = pairingScreen()
        assertEquals(listOf("Shop phone", "Counter phone"), names(screen.binding.pairedList))
        // The row's state is read from the status icon's content description.
        val state = { name: String -> row(screen.binding.pairedList, name).findViewById<ImageView>(R.id.ivStatus).contentDescription }
        // Both online checks run in the background, so the test polls until each row settles.
        waitFor { state("Shop phone") == "Online" && state("Counter phone") == "Offline" }

        advertise("_adb-tls-pairing._tcp", phone.pairingPort)
        // A pairing advert becomes a discovered row that shows host:pairingPort and offers Pair.
        val found = screen.binding.discoveredList.getChildAt(0)
        assertEquals("${phone.host}:${phone.pairingPort}", found.findViewById<TextView>(R.id.tvDeviceAddress).text)
        assertEquals("Pair", found.findViewById<TextView>(R.id.btnAction).text)
        // The found-count summary is checked only after 30 seconds of looper time have passed.
        later(30_000)
        assertEquals("Found 1 device(s)", screen.binding.statusText.text)
    }

    @Test
    fun pairingNeedsTheSixDigitCodeThenFindsTheConnectPortAndConnects() {
        val screen = pairingScreen()
        advertise("_adb-tls-pairing._tcp", phone.pairingPort)
        // Each attempt opens the pair dialog from the first discovered row, checks that its title
        // names the address, fills in the code and device name, and confirms.
        val pair = { code: String ->
            screen.binding.discoveredList.getChildAt(0).findViewById<View>(R.id.btnAction).performClick()
            assertEquals("🔐 Pair with ${phone.host}:${phone.pairingPort}", title())
            dialog().findViewById<EditText>(R.id.et_pairing_code)!!.setText(code)
            dialog().findViewById<EditText>(R.id.et_device_name)!!.setText("Asha's customer")
            positive()
        }
        // Five digits are refused with a toast before any pairing is tried.
        pair("48291")
        assertEquals("Enter 6-digit pairing code", ShadowToast.getTextOfLatestToast())
        // Six digits but the wrong code: the phone rejects it, the status reports it, and no key
        // is stored on the phone.
        pair("111111")
        waitFor { screen.binding.tvStatus.text == "❌ Pairing failed: wrong pairing code" }
        assertTrue(phone.pairedKeys.isEmpty())

        pair("482913")
        waitFor { screen.binding.tvStatus.text == "✅ Paired with ${phone.host}:${phone.pairingPort}" }
        // After a successful pairing the screen looks for the connect service. The test checks
        // this search only after 500 ms of looper time.
        later(500)
        assertEquals("🔍 Finding connect port for ${phone.host}...", screen.binding.statusText.text)
        // The connect advert supplies the port that the screen then connects to.
        advertise("_adb-tls-connect._tcp", phone.connectPort)
        waitFor { screen.binding.connectStatus.text == "✅ Connected to ${phone.host}:${phone.connectPort}" }
        assertEquals(1, phone.pairedKeys.size)
        assertEquals(listOf("Asha's customer"), names(screen.binding.pairedList))
        // The saved device keeps the connect port, not the pairing port it was found on.
        assertEquals(phone.connectPort, PairedDevicesManager(app).getDevices().single().port)
    }

    @Test
    fun connectsAPairedPhoneAndConnectsAllOrSaysThereAreNone() {
        val screen = pairingScreen()
        // With nothing saved, Connect all only shows a toast and opens no dialog.
        screen.binding.btnConnectAll.performClick()
        assertEquals("No paired devices", ShadowToast.getTextOfLatestToast())

        // This phone is saved after the screen opened, so Refresh is needed before its row
        // appears.
        pairedBefore("Shop phone")
        screen.binding.btnRefresh.performClick()
        row(screen.binding.pairedList, "Shop phone").findViewById<View>(R.id.btnConnect).performClick()
        // Connecting a saved row starts a search for the connect service, and the advert answers
        // it. The toast shows the port that was found.
        advertise("_adb-tls-connect._tcp", phone.connectPort)
        assertEquals("Port found: ${phone.connectPort} - Connecting...", ShadowToast.getTextOfLatestToast())
        waitFor { screen.binding.connectStatus.text == "✅ Connected to ${phone.host}:${phone.connectPort}" }
        // Each successful connect raises the saved device's connection count. The row connect
        // makes it 1, and Connect all below makes it 2.
        assertEquals(1, PairedDevicesManager(app).getDevices().single().connectionCount)

        screen.binding.btnConnectAll.performClick()
        // The confirmation message counts the saved devices; here there is one.
        assertEquals("Connect to 1 paired devices?", message())
        positive()
        waitFor { screen.binding.connectStatus.text == "✅ Connected to Shop phone" }
        assertEquals(2, PairedDevicesManager(app).getDevices().single().connectionCount)
    }

    @Test
    fun forgetsAPairedPhone() {
        pairedBefore("Shop phone")
        val screen = pairingScreen()
        row(screen.binding.pairedList, "Shop phone").findViewById<View>(R.id.btnForget).performClick()
        // The confirmation quotes the saved name and the host:connect port.
        assertEquals("Remove 'Shop phone' (${phone.host}:${phone.connectPort}) from paired devices?", message())
        positive()
        assertEquals("Device removed", ShadowToast.getTextOfLatestToast())
        assertTrue(names(screen.binding.pairedList).isEmpty())
        // Forgetting clears both the visible list and the saved devices.
        assertTrue(PairedDevicesManager(app).getDevices().isEmpty())
    }

    @Test
    fun installsTheAppOnTheConnectedPhoneOnlyOnceConnected() {
        val screen = pairingScreen()
        // With no open ADB connection, the install reports an error toast instead of opening the
        // install dialog.
        screen.binding.btnAddPairedDevice.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "❌ Error: Device not connected" }

        val device = pairedBefore("Shop phone")
        // Connects through the same AdbKeyManager singleton the screen uses, so the screen sees
        // the phone as connected.
        assertTrue(AdbKeyManager.getInstance(app).connect(device.ip, device.port))
        screen.binding.btnAddPairedDevice.performClick()
        assertEquals("Installing V3 App", title())
        waitFor { ShadowToast.getTextOfLatestToast() == "App installed successfully" }
        assertTrue(MainPairingActivity.V3_APP_PACKAGE in phone.installedPackages)
        // The package is first pushed to this path; "PK" is the ZIP signature an APK file carries.
        assertTrue(String(phone.files.getValue("/data/local/tmp/app.apk")).startsWith("PK"))
        // It is then installed with pm install -r -g, which allows reinstalling and grants the
        // runtime permissions.
        assertTrue("shell:pm install -r -g /data/local/tmp/app.apk" in phone.commands)
        // The progress dialog has closed by the time success is reported.
        assertTrue(!dialog().isShowing)
    }

    @Test
    fun showsTheScanToDownloadQrOfTheApp() {
        val screen = pairingScreen()
        screen.binding.btnShowQr.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Scan to Download V3 App", sheet.findViewById<TextView>(R.id.tvTitle).text)
        // The sheet's QR image is decoded back to text, so the test checks the encoded URL itself
        // rather than the picture.
        val qr = (sheet.findViewById<ImageView>(R.id.qrImageView).drawable as BitmapDrawable).bitmap
        // The download link is built on the test backend's base URL.
        assertEquals("${backend.url()}apps/retailer_V3_v1.2.00.apk", decode(qr))
    }

    private fun decode(bitmap: Bitmap): String {
        // Copies the ARGB pixels row by row, using the bitmap's width as stride. ZXing then turns
        // them into luminance values, binarizes them and decodes the result. It throws if no QR
        // code is found.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun setupRunsItsStepsOnThePhoneOnceTheAppIsThere() {
        val device = pairedBefore("Shop phone")
        assertTrue(AdbKeyManager.getInstance(app).connect(device.ip, device.port))
        val screen = pairingScreen()
        val pkg = MainPairingActivity.V3_APP_PACKAGE
        screen.binding.btnSetup.performClick()
        // The status changes as soon as the button is tapped, before any command has reached the
        // phone.
        assertEquals("Setup running…", screen.binding.statusText.text)
        // Without the package on the phone, setup stops with a FAILED dialog reading App Not
        // Installed.
        waitFor { message() == "App Not Installed" }
        assertEquals("FAILED", title())

        // Once the package is installed, a second run goes through every step and finishes by
        // starting the app.
        phone.install(pkg)
        screen.binding.btnSetup.performClick()
        waitFor { title() == "SUCCESS" && message().endsWith("Application Started Successfully") }
        // The phone records each grant setup made: a device-idle whitelist entry, two app-op
        // allows, and the start.
        assertEquals(setOf("deviceidle-whitelist", "SYSTEM_ALERT_WINDOW=allow", "SCHEDULE_EXACT_ALARM=allow", "started"), phone.getGrants(pkg))
    }

    @Test
    fun usbOtgReadsThePhonesModelOnceThePermissionIsGranted() {
        val screen = pairingScreen()
        val usb = app.getSystemService(UsbManager::class.java)
        val device = adbPhone()
        // Starts out attached but without permission, so the OTG screen has to ask for it.
        shadowOf(usb).addOrUpdateUsbDevice(device, false)
        // The cable shadow is created by Robolectric, so it can only reach the phone through this
        // static field.
        UsbCable.plugged = phone
        // Reset because the companion's value outlives a test, and a stale PendingIntent would
        // satisfy the wait below.
        UsbPermissionDialog.asked = null
        screen.binding.btnAdbOtg.performClick()
        val otg = open(AdbOtgActivity::class.java, nextStarted(screen))
        // The OTG screen asks for permission on its own, so the test waits until the shadow has
        // captured the request.
        waitFor { UsbPermissionDialog.asked != null }

        // the user allows it: the system answers through the app's PendingIntent, adding the device
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        // Sending the captured PendingIntent with the device and the granted flag delivers the
        // same broadcast the system dialog would.
        UsbPermissionDialog.asked!!.send(otg, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        waitFor { otg.binding.tvUsbStatus.text == "✅ Connected: google Pixel 7" }
        assertEquals("Device model: Pixel 7", otg.binding.tvModel.text)
        assertEquals("Device: panther", otg.binding.tvDevice.text)
        // Opening ADB over the cable makes the phone accept exactly one host key.
        assertEquals(1, phone.usbAllowedKeys.size)
    }

    /** A phone on the cable: one ADB interface (class 255, subclass 66, protocol 1) with two bulk endpoints. */
    private fun adbPhone(): UsbDevice {
        val adb = UsbInterface(0, 0, "ADB Interface", 255, 66, 1)
        // One endpoint for each direction, which is why bulkTransfer only has to look at the
        // endpoint's direction to pick a pipe.
        adb.setEndpoints(arrayOf<Parcelable>(UsbEndpoint(0x81, 2, 512, 0), UsbEndpoint(0x01, 2, 512, 0)))
        val configuration = UsbConfiguration(1, "adb", 0x80, 250).apply { setInterfaces(arrayOf<Parcelable>(adb)) }
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x18d1, 0x4ee7, 0, 0, 0, "Google", "Pixel 7", "1.0",
            arrayOf(configuration), "PHONE1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                // Returns the same serial given to the builder.
                override fun getSerial(packageName: String?) = "PHONE1"
            })
    }

    /** The system's USB permission dialog: keeps the PendingIntent it is to answer through. */
    @Implements(UsbManager::class)
    class UsbPermissionDialog : ShadowUsbManager() {
        @Implementation
        fun requestPermission(device: UsbDevice, pendingIntent: PendingIntent) {
            asked = pendingIntent
        }

        companion object {
            /**
             * Static, so the test can read what the shadow instance received.
             */
            var asked: PendingIntent? = null
        }
    }

    /** The OTG cable: the claimed interface's bulk endpoints carry bytes to and from the plugged phone. */
    @Implements(UsbDeviceConnection::class)
    class UsbCable {
        /**
         * Set by claimInterface. Any bulkTransfer before a claim throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var toPhone: OutputStream
        private lateinit var fromPhone: InputStream

        @Implementation
        fun claimInterface(intf: UsbInterface, force: Boolean): Boolean {
            // Two pipes, each with a 64 KiB buffer. The phone reads phoneSide, which the host
            // writes through toPhone, and writes hostSide, which the host reads as fromPhone.
            val hostSide = PipedInputStream(64 * 1024)
            val phoneSide = PipedInputStream(64 * 1024)
            toPhone = PipedOutputStream(phoneSide)
            fromPhone = hostSide
            // Hands both ends to the phone. This throws if no phone was plugged first.
            plugged!!.serveUsb(phoneSide, PipedOutputStream(hostSide))
            return true
        }

        @Implementation
        fun releaseInterface(intf: UsbInterface) = true

        @Implementation
        fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
            if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                // Blocks until the phone has written something, and returns at most length bytes,
                // or -1 once the stream ends.
                fromPhone.read(buffer, 0, length)
            } else {
                toPhone.write(buffer, 0, length)
                // Flushed on every transfer so the phone sees each packet at once. The whole
                // length is always reported as sent.
                toPhone.flush()
                length
            }

        companion object {
            /**
             * The phone that the next claimInterface connects to, set by the test before the OTG
             * screen opens.
             */
            var plugged: StandInPhone? = null
        }
    }
}
