/*
 * Supplies the RSA private key and self-signed X.509 certificate that the AbsAdbConnectionManager
 * base class reads through the getter overrides. The single instance is built through getInstance,
 * and its init block loads a serialized key pair from the cache directory or generates and saves a
 * new one. In both cases it then builds a fresh certificate for the public key, signed with the
 * private key. Construction throws if either value is still null afterwards, so an instance that
 * exists holds both.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.os.Build
import android.sun.security.x509.AlgorithmId
import android.sun.security.x509.X509CertImpl
import android.sun.security.x509.X500Name
import android.sun.security.x509.X509CertInfo
import android.sun.security.x509.KeyIdentifier
import android.sun.security.x509.CertificateAlgorithmId
import android.sun.security.x509.CertificateExtensions
import android.sun.security.x509.CertificateIssuerName
import android.sun.security.x509.CertificateSerialNumber
import android.sun.security.x509.CertificateSubjectName
import android.sun.security.x509.PrivateKeyUsageExtension
import android.sun.security.x509.CertificateValidity
import android.sun.security.x509.CertificateVersion
import android.sun.security.x509.CertificateX509Key
import android.sun.security.x509.SubjectKeyIdentifierExtension
import android.util.Log
import io.github.muntashirakon.adb.AbsAdbConnectionManager
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Date
import kotlin.random.Random

class AdbKeyManager private constructor(context: Context) : AbsAdbConnectionManager() {

    /**
     * Holds the Java-serialized KeyPair; if it is missing or cannot be read back, a new pair is
     * generated and the identity changes.
     */
    private val keyFile: File = File(context.cacheDir, "adb_keypair.ser")

    /**
     * Must be assigned before createCertificate runs, because createCertificate signs with this
     * field.
     */
    private var privateKey: PrivateKey? = null
    /**
     * Rebuilt on every construction, even when the key pair is loaded, so serial number and
     * validity dates differ per instance.
     */
    private var certificate: X509CertImpl? = null

    init {
        setApi(Build.VERSION.SDK_INT)
        try {
            loadOrGenerateKeys()
            if (privateKey == null || certificate == null) {
                throw IllegalStateException("Failed to initialize ADB keys/certificate")
            }
            Log.d("AdbManager", "Keys and certificate initialized successfully")
        } catch (e: Exception) {
            Log.e("AdbManager", "Init failed", e)
            // Any failure, including the null guard above, is rethrown wrapped, so getInstance
            // propagates it and leaves instance unset for a later retry.
            throw RuntimeException("ADB manager init failed: ${e.message}", e)
        }
    }

    override fun getPrivateKey(): PrivateKey =
        privateKey ?: throw IllegalStateException("PrivateKey not initialized")

    override fun getCertificate(): Certificate =
        certificate ?: throw IllegalStateException("Certificate not initialized")

    override fun getDeviceName(): String = "ADB Client App"

    /**
     * Uses the privateKey field to sign, so that field must already hold the private half matching
     * publicKey.
     */
    fun createCertificate(publicKey: PublicKey): X509CertImpl {
        val extensions = CertificateExtensions()
        // The identifier is derived from the encoded public key, so a reloaded pair keeps the same
        // subject key identifier.
        val pubKeyIdentifier = KeyIdentifier(publicKey.encoded)
        extensions.set("SubjectKeyIdentifier", SubjectKeyIdentifierExtension(pubKeyIdentifier.identifier))

        val x500Name = X500Name("CN=ADB Client App")
        // Validity runs from now for 10 * 365 days, ignoring leap days: 315,360,000,000 ms.
        val from = Date()
        // Valid for 10 years
        val to = Date(System.currentTimeMillis() + 10L * 365 * 24 * 60 * 60 * 1000)
        // The same window is also recorded as the private key usage period.
        extensions.set("PrivateKeyUsage", PrivateKeyUsageExtension(from, to))
        val interval = CertificateValidity(from, to)

        // The strings are the field keys X509CertInfo.set expects; the serial is masked with
        // 0x7fffffff so it is never negative, e.g. a random -1 becomes 2147483647.
        val info = X509CertInfo().apply {
            // Version: X.509 v3
            set("version", CertificateVersion(2))
            // Random serial number, a new one for every certificate
            val serialNum = CertificateSerialNumber(Random.nextInt() and 0x7fffffff)
            set("serialNumber", serialNum)
            // RSA-SHA512 signature algorithm
            val algoId = CertificateAlgorithmId(AlgorithmId.get("SHA512withRSA"))
            set("algorithmID", algoId)
            // Subject and issuer are the same (self-signed root)
            set("subject", CertificateSubjectName(x500Name))
            set("key", CertificateX509Key(publicKey))
            // Validity period
            set("validity", interval)
            set("issuer", CertificateIssuerName(x500Name))
            set("extensions", extensions)
        }

        // The signing algorithm name matches the algorithmID placed in the certificate info.
        return X509CertImpl(info).also { it.sign(privateKey, "SHA512withRSA") }
    }

    /**
     * Either path sets both fields or throws. A failed load deletes the file and falls through to
     * generation, while a failed save is only logged, so the next construction generates another
     * pair.
     */
    private fun loadOrGenerateKeys() {
        if (keyFile.exists()) {
            try {
                // The cast fails if the file holds another type, which the catch treats like any
                // unreadable file.
                val keyPair = ObjectInputStream(keyFile.inputStream()).use {
                    it.readObject() as KeyPair
                }
                privateKey = keyPair.private
                certificate = createCertificate(keyPair.public)
                Log.d("AdbManager", "Loaded existing keys from file")
                return
            } catch (e: Exception) {
                Log.w("AdbManager", "Load failed, regenerating", e)
                keyFile.delete()
            }
        }

        val generator = KeyPairGenerator.getInstance("RSA").apply {
            initialize(2048, SecureRandom.getInstance("SHA1PRNG"))
        }
        val keyPair = generator.generateKeyPair()
        // Assigned before createCertificate because it signs with this field.
        privateKey = keyPair.private
        certificate = createCertificate(keyPair.public)

        try {
            // Writes the whole KeyPair, replacing any earlier file.
            ObjectOutputStream(keyFile.outputStream()).use { it.writeObject(keyPair) }
            Log.d("AdbManager", "Generated and saved new keys")
        } catch (e: Exception) {
            Log.w("AdbManager", "Save failed", e)
        }
    }

    companion object {
        @Volatile
        private var instance: AdbKeyManager? = null

        /**
         * Double-checked locking on the volatile field yields at most one successfully built
         * instance; only the application context is passed in, so no Activity is kept alive by it.
         */
        fun getInstance(context: Context): AdbKeyManager {
            return instance ?: synchronized(this) {
                instance ?: AdbKeyManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
