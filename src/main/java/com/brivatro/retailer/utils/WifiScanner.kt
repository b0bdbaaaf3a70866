package com.brivatro.retailer.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WifiScanner(private val context: Context) {
    
    /**
     * SupervisorJob keeps one failed launch from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The discovery each scan started last, stopped when the same scan is called again.
    private var activeConnectListener: NsdManager.DiscoveryListener? = null
    private var activePairingListener: NsdManager.DiscoveryListener? = null
    
    data class DeviceInfo(
        val ip: String,
        val port: Int,
        val isAdbOpen: Boolean,
        val hostname: String? = null,
        val macAddress: String? = null,
        val isPairingMode: Boolean = false
    )
    
    /**
     * Scan for devices using mDNS/NSD (CONNECT mode)
     */
    fun scanForConnect(callback: AdbDiscoveryCallback) {
        // Each call reports every resolved ip:port once. The devices list belongs to this call
        // only, so a second call starts empty and can report the same endpoints again.
        val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        // Resolve callbacks arrive on NsdManager threads, and this handler moves onDeviceFound
        // onto the main thread.
        val handler = Handler(Looper.getMainLooper())
        val devices = Collections.synchronizedList(mutableListOf<DeviceInfo>())
        
        // Discovery listener for the connect service
        val connectListener = object : NsdManager.DiscoveryListener {
            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                Log.d("WifiScanner", "mDNS CONNECT: Found ${serviceInfo.serviceName}")
                
                val resolveListener = object : NsdManager.ResolveListener {
                    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
                    override fun onServiceResolved(resolvedService: NsdServiceInfo) {
                        val host = resolvedService.host
                        val ip = host?.hostAddress ?: return
                        val port = resolvedService.port
                        if (port <= 0) return
                        val deviceInfo = DeviceInfo(
                            ip = ip, port = port, isAdbOpen = true,
                            hostname = try {
                                // With a literal IP, getByName does no lookup. hostName then tries
                                // a reverse lookup and returns the IP text if that fails, so
                                // serviceName is used only when an exception is thrown.
                                java.net.InetAddress.getByName(ip).hostName
                            } catch (e: Exception) { null } ?: resolvedService.serviceName,
                            isPairingMode = false
                        )
                        // The check and the add share one lock, so two resolutions of the same
                        // ip:port cannot both pass none() and fire the callback twice.
                        synchronized(devices) {
                            if (devices.none { it.ip == ip && it.port == port }) {
                                devices.add(deviceInfo)
                                handler.post { callback.onDeviceFound(port, ip) }
                            }
                        }
                    }
                }
                // If resolveService throws, the exception is swallowed and the service is never
                // reported.
                try { nsdManager.resolveService(serviceInfo, resolveListener) }
                catch (e: Exception) {}
            }
            override fun onServiceLost(p: NsdServiceInfo) {}
            override fun onDiscoveryStarted(p: String) {}
            override fun onStartDiscoveryFailed(p: String, e: Int) {}
            override fun onStopDiscoveryFailed(p: String, e: Int) {}
            override fun onDiscoveryStopped(p: String) {}
        }
        
        scope.launch {
            try {
                synchronized(this@WifiScanner) {
                    activeConnectListener?.let {
                        try { nsdManager.stopServiceDiscovery(it) } catch (e: Exception) {}
                    }
                    activeConnectListener = connectListener
                    nsdManager.discoverServices("_adb-tls-connect._tcp", NsdManager.PROTOCOL_DNS_SD, connectListener)
                }
            } catch (e: Exception) {}
        }
    }
    
    /**
     * Scan for devices using mDNS/NSD (PAIRING mode)
     */
    fun scanWithMdns(callback: AdbDiscoveryCallback) {
        // This follows the same flow as scanForConnect, but for _adb-tls-pairing._tcp, and every
        // DeviceInfo built here has isPairingMode = true.
        val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        val handler = Handler(Looper.getMainLooper())
        val devices = Collections.synchronizedList(mutableListOf<DeviceInfo>())
        
        // Smart listener for detailed logs
        val pairingListener = object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                 Log.e("WifiScanner", "mDNS PAIRING STATE FAILED: $errorCode")
            }
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onDiscoveryStarted(serviceType: String) {
                 Log.d("WifiScanner", "mDNS PAIRING STATE STARTED for $serviceType")
            }
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onServiceLost(serviceInfo: NsdServiceInfo) {}
            
            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                // Check if it looks like a pairing service regardless of type string
                val isPairing = serviceInfo.serviceType.contains("tls-pairing") || 
                                serviceInfo.serviceType.contains("tcp-pairing") ||
                                serviceInfo.serviceName.contains("pairing", ignoreCase = true)
                
                Log.d("WifiScanner", "mDNS PAIRING STATE Service Found: ${serviceInfo.serviceName} (Type: ${serviceInfo.serviceType})")
                
                // Only a type containing tls-pairing or tcp-pairing, or a name containing
                // "pairing" in any case, gets resolved. Anything else is logged and dropped.
                if (isPairing) {
                     val resolveListener = object : NsdManager.ResolveListener {
                        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
                        override fun onServiceResolved(resolvedService: NsdServiceInfo) {
                            val ip = resolvedService.host.hostAddress
                            val port = resolvedService.port
                            
                            if (ip == null || port <= 0) return
                            
                            val hostname = try { java.net.InetAddress.getByName(ip).hostName } catch (e: Exception) { null }
                            
                            val deviceInfo = DeviceInfo(
                                ip = ip,
                                port = port,
                                isAdbOpen = true,
                                hostname = hostname ?: resolvedService.serviceName,
                                isPairingMode = true
                            )
                            
                            synchronized(devices) {
                                if (devices.none { it.ip == ip && it.port == port }) {
                                    devices.add(deviceInfo)
                                    handler.post { callback.onDeviceFound(port, ip) }
                                }
                            }
                        }
                    }
                    nsdManager.resolveService(serviceInfo, resolveListener)
                }
            }
        }
        
        scope.launch {
            try {
                synchronized(this@WifiScanner) {
                    activePairingListener?.let {
                        try { nsdManager.stopServiceDiscovery(it) } catch (e: Exception) {}
                    }
                    activePairingListener = pairingListener
                    nsdManager.discoverServices("_adb-tls-pairing._tcp", NsdManager.PROTOCOL_DNS_SD, pairingListener)
                }
            } catch (e: Exception) {}
        }
    }
    
    /**
     * Returns the first IPv4 address on an up, non-loopback interface that lies in 10.x,
     * 172.16–172.31 or 192.168.x. It returns "" when nothing matches or enumeration throws. The
     * pick follows interface enumeration order, so it is not tied to Wi-Fi.
     */
    fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                if (iface.isUp && !iface.isLoopback) {
                    val addrs = iface.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (addr is Inet4Address) {
                            val ip = addr.hostAddress
                            if (ip.startsWith("192.168.") || 
                                ip.startsWith("10.") || 
                                ip.matches(Regex("^172\\.(1[6-9]|2[0-9]|3[0-1])\\..*"))) {
                                return ip
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {}
        return ""
    }
    
    /**
     * The SSID comes back wrapped in double quotes when it decodes as UTF-8, so "\"Home\"" becomes
     * Home. Other forms pass through unchanged, and anything thrown gives "Unknown".
     */
    fun getWifiSsid(): String {
        return try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifiManager.connectionInfo.ssid
            // The length check stops a lone quote character from reaching substring(1, 0), which
            // would throw.
            if (ssid.length > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid.substring(1, ssid.length - 1)
            } else {
                ssid
            }
        } catch (e: Exception) {
            "Unknown"
        }
    }
    
    
    // Helper for IP to Int conversion
    fun ipToInt(ip: String): Int {
        return try {
            val parts = ip.split(".")
            var result = 0
            for (part in parts) {
                result = (result shl 8) + part.toInt()
            }
            result
        } catch (e: Exception) { 0 }
    }
}
