package com.brivatro.retailer.ui

import api.backendUrl
import android.net.nsd.NsdManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brivatro.retailer.utils.AdbKeyManager
import com.brivatro.retailer.utils.ConnectDiscoveryListener
import com.brivatro.retailer.utils.PairedDevicesManager
import com.brivatro.retailer.utils.TlsDiscoveryListener
import com.brivatro.retailer.utils.WifiScanner
import com.brivatro.retailer.utils.scanForConnect
import com.brivatro.retailer.utils.scanWithMdns
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityMainPairingBinding
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wireless-debugging pairing screen: lists the paired phones (most recently connected first, each
 * with its online state), searches the network for phones showing a pairing code, pairs with a
 * phone's 6-digit code, finds its connect port and connects; from there it installs the V3 app and
 * runs the device setup over ADB. The buttons are MainButtonClickListener 0-6.
 */
class MainPairingActivity : BaseActivity() {

    lateinit var binding: ActivityMainPairingBinding
    lateinit var pairingManager: PairedDevicesManager

    /** Work that outlives a single click (connect all); cancelled with the screen. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private lateinit var wifiScanner: WifiScanner
    private val handler = Handler(Looper.getMainLooper())
    private val discovered = ArrayList<WifiScanner.DeviceInfo>()

    /** Name typed when pairing, by IP, kept until the phone's connect port is known. */
    private val pendingNames = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainPairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pairingManager = PairedDevicesManager(this)
        wifiScanner = WifiScanner(this)

        binding.btnAddPairedDevice.setOnClickListener(MainButtonClickListener(this, 0))
        binding.btnAdbOtg.setOnClickListener(MainButtonClickListener(this, 1))
        binding.btnScan.setOnClickListener(MainButtonClickListener(this, 2))
        binding.btnConnectAll.setOnClickListener(MainButtonClickListener(this, 3))
        binding.btnRefresh.setOnClickListener(MainButtonClickListener(this, 4))
        binding.btnShowQr.setOnClickListener(MainButtonClickListener(this, 5))
        binding.btnSetup.setOnClickListener(MainButtonClickListener(this, 6))

        loadPairedDevices()
        startMdnsScan()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Paired phones, most recently connected first; each row probes its phone's port. */
    fun loadPairedDevices() {
        binding.pairedList.removeAllViews()
        val devices = pairingManager.getRecentDevices()
        binding.pairedEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
        for (device in devices) {
            val row = layoutInflater.inflate(R.layout.item_paired_device, binding.pairedList, false)
            row.findViewById<TextView>(R.id.tvDeviceName).text = device.name
            row.findViewById<TextView>(R.id.tvDeviceAddress).text = "${device.ip}:${device.port}"
            val ivStatus = row.findViewById<ImageView>(R.id.ivStatus)
            row.findViewById<Button>(R.id.btnConnect).setOnClickListener(DeviceActionClickListener2(device, this))
            row.findViewById<Button>(R.id.btnForget).setOnClickListener(DeviceActionClickListener2(this, device))
            binding.pairedList.addView(row)
            scope.launch(Dispatchers.IO) { checkPairedDevice(device, ivStatus) }
        }
    }

    /** Searches for phones showing a pairing code (30 s). */
    fun startMdnsScan() {
        discovered.clear()
        showDiscoveredDevices()
        binding.progressBar.visibility = View.VISIBLE
        binding.statusText.text = "🔍 Scanning for devices in pairing mode..."
        val nsdManager = getSystemService(NSD_SERVICE) as NsdManager
        val listener = PairingScanListener(this)
        val found = Collections.synchronizedList(mutableListOf<WifiScanner.DeviceInfo>())
        lifecycleScope.launch {
            scanWithMdns(nsdManager, TlsDiscoveryListener(nsdManager, wifiScanner, found, handler, listener), handler, listener)
        }
    }

    /** A service found while the search runs (ActivityRunnable kind 4). */
    fun onServiceFound(ip: String, port: Int) {
        if (discovered.none { it.ip == ip && it.port == port }) {
            discovered.add(WifiScanner.DeviceInfo(ip = ip, port = port, isAdbOpen = true, isPairingMode = true))
            showDiscoveredDevices()
        }
        binding.statusText.text = "📡 Found $ip:$port"
    }

    /** The search's final list (ActivityRunnable kind 7). */
    fun onScanFinished(devices: List<WifiScanner.DeviceInfo>) {
        discovered.clear()
        discovered.addAll(devices)
        showDiscoveredDevices()
        binding.progressBar.visibility = View.GONE
        binding.statusText.text = "Found ${devices.size} device(s)"
    }

    /** A search or connect error (UiActionRunnable kind 6). */
    fun onScanError(message: String) {
        binding.progressBar.visibility = View.GONE
        binding.statusText.text = "❌ $message"
    }

    private fun showDiscoveredDevices() {
        binding.discoveredList.removeAllViews()
        binding.discoveredEmpty.visibility = if (discovered.isEmpty()) View.VISIBLE else View.GONE
        for (device in discovered) {
            val row = layoutInflater.inflate(R.layout.item_discovered_device, binding.discoveredList, false)
            row.findViewById<TextView>(R.id.tvDeviceName).text = device.hostname ?: device.ip
            row.findViewById<TextView>(R.id.tvDeviceAddress).text = "${device.ip}:${device.port}"
            val action = row.findViewById<Button>(R.id.btnAction)
            if (device.isPairingMode) {
                action.text = getString(R.string.pair)
                action.setOnClickListener(PairDialogClickListener(this, device.ip, device.port))
            } else {
                action.text = getString(R.string.connect)
                action.setOnClickListener(PairDialogClickListener(device.port, this, device.ip))
            }
            binding.discoveredList.addView(row)
        }
    }

    /** Pairs with the code the phone shows, then looks for its connect port and connects. */
    suspend fun pairDevice(ip: String, port: Int, name: String, dialog: AlertDialog, code: String) {
        val result = withContext(Dispatchers.IO) {
            runCatching { AdbKeyManager.getInstance(this@MainPairingActivity).pair(ip, port, code) }
        }
        dialog.dismiss()
        if (result.getOrDefault(false)) {
            binding.tvStatus.text = "✅ Paired with $ip:$port"
            pendingNames[ip] = name
            ConnectPairedDeviceDelayed(this, PairedDevicesManager.PairedDevice(ip = ip, port = port, name = name)).invoke()
        } else {
            val reason = result.exceptionOrNull()?.message ?: "wrong pairing code"
            binding.tvStatus.text = "❌ Pairing failed: $reason"
            Toast.makeText(this, "Pairing failed: $reason", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Connects to the phone at ip: its wireless-debugging connect port changes, so the current one
     * is looked up first (15 s search); a paired phone's saved port is tried when none is found.
     */
    fun connectToDevice(port: Int, ip: String) {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Connecting...")
            .setMessage("🔍 Finding connect port for $ip...")
            .setCancelable(false)
            .create()
        dialog.show()
        binding.progressBar.visibility = View.VISIBLE
        binding.statusText.text = "🔍 Finding connect port for $ip..."
        val portCallback = PortCallback(PortFoundListener(this, ip, port, dialog))
        val noPort = {
            if (!portCallback.fired) {
                if (pairingManager.getDevices().any { it.ip == ip && it.port == port }) {
                    portCallback(port)
                } else {
                    portCallback.fired = true
                    dialog.dismiss()
                    binding.progressBar.visibility = View.GONE
                    binding.connectStatus.text = "❌ No connect port found for $ip"
                }
            }
        }
        val listener = PairingDeviceListener(
            ip,
            this,
            portCallback,
            ConnectFailureCallback(noPort),
        ) { error ->
            binding.statusText.text = "❌ $error"
            noPort()
        }
        val nsdManager = getSystemService(NSD_SERVICE) as NsdManager
        val found = Collections.synchronizedList(mutableListOf<WifiScanner.DeviceInfo>())
        lifecycleScope.launch {
            scanForConnect(nsdManager, ConnectDiscoveryListener(nsdManager, wifiScanner, found, handler, listener), handler, listener)
        }
    }

    /** Connects to the port found for ip (PortFoundListener); a phone that accepts is a paired phone. */
    fun connectToFoundPort(ip: String, port: Int, dialog: AlertDialog, foundPort: Int) {
        lifecycleScope.launch {
            dialog.setMessage("🔗 Connecting to $ip:$foundPort...")
            binding.connectStatus.text = "🔗 Connecting to $ip:$foundPort..."
            val result = withContext(Dispatchers.IO) {
                runCatching { ConnectToDeviceCoroutine(this@MainPairingActivity, ip, foundPort).invoke() }
            }
            dialog.dismiss()
            binding.progressBar.visibility = View.GONE
            if (result.getOrDefault(false)) {
                val name = pendingNames.remove(ip)
                if (name != null || pairingManager.getDevices().none { it.ip == ip && it.port == foundPort }) {
                    pairingManager.addDevice(foundPort, ip, name ?: "")
                }
                pairingManager.recordConnection(foundPort, ip)
                binding.connectStatus.text = "✅ Connected to $ip:$foundPort"
                loadPairedDevices()
            } else {
                val reason = result.exceptionOrNull()?.message ?: "not paired"
                binding.connectStatus.text = "❌ Connection to $ip:$foundPort failed: $reason"
            }
        }
    }

    /** Connect all: straight to each paired phone's saved port (runs off the main thread). */
    suspend fun connectToDevice(device: PairedDevicesManager.PairedDevice) {
        val connected = runCatching {
            AdbKeyManager.getInstance(this).connect(device.ip, device.port)
        }.getOrDefault(false)
        withContext(Dispatchers.Main) {
            if (connected) {
                pairingManager.recordConnection(device.port, device.ip)
                binding.connectStatus.text = "✅ Connected to ${device.name}"
            } else {
                binding.connectStatus.text = "❌ ${device.name} (${device.ip}:${device.port}) is not reachable"
            }
            loadPairedDevices()
        }
    }

    /** Downloads the APK (from the backend's host) into the cache. */
    suspend fun downloadApk(url: String): File = withContext(Dispatchers.IO) {
        val file = File(cacheDir, "app.apk")
        val request = Request.Builder().url(hostedUrl(url)).build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Download failed: HTTP ${response.code}")
            }
            val body = response.body ?: throw IOException("Download failed: empty body")
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        file
    }

    /** Streams the file to /data/local/tmp/app.apk on the connected phone through cat. */
    suspend fun pushApkFast(file: File) {
        withContext(Dispatchers.IO) {
            AdbKeyManager.getInstance(this@MainPairingActivity)
                .openStream("exec:cat > /data/local/tmp/app.apk").use { stream ->
                    stream.openOutputStream().use { out -> file.inputStream().use { it.copyTo(out) } }
                    // the phone closes the stream once the file is written
                    stream.openInputStream().readBytes()
                }
        }
    }

    /** Runs a shell command on the connected phone and returns its output, trimmed (blocking). */
    fun runShellCommand(command: String): String =
        AdbKeyManager.getInstance(this).openStream("shell:$command").use { stream ->
            stream.openInputStream().readBytes().toString(Charsets.UTF_8).trim()
        }

    /** The same path on the backend's host (the fixed download hosts go through its setting). */
    fun hostedUrl(url: String): String {
        val base = backendUrl().toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
    }

    companion object {
        /** Package of the V3 app that the install button puts on the phone and the setup configures (GUESS). */
        const val V3_APP_PACKAGE = "com.brivatro.retailer.v3"
    }
}

/** The paired-phone row's status icon: green when its port answered, grey when not. */
internal fun showDeviceStatus(ivStatus: ImageView, online: Boolean, activity: MainPairingActivity) {
    ivStatus.setImageResource(if (online) R.drawable.ic_device_online else R.drawable.ic_device_offline)
    ivStatus.contentDescription = activity.getString(if (online) R.string.device_online else R.string.device_offline)
}

/** The install button's work (MainButtonClickListener 0). */
fun addPairedDeviceBlock(activity: MainPairingActivity): suspend CoroutineScope.() -> Unit = {
    AddPairedDeviceInstallCoroutine(activity).invoke()
}
