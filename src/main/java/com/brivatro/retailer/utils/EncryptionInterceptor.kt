/*
 * Encrypts the body of every request that has one and is not multipart, and sends it as a JSON
 * object whose only field "data" holds the Base64 ciphertext. The method and other request
 * settings are kept. Bodiless and multipart requests go through unchanged. If encryption fails
 * with a non-IO exception, the original request is sent instead.
 */
package com.brivatro.retailer.utils

import android.util.Base64
import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets.UTF_8
import org.json.JSONObject

class EncryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val body = original.body

        // Multipart bodies, such as file uploads, are sent raw and are never wrapped.
        if (body != null && body !is MultipartBody) {
            val buffer = Buffer()
            body.writeTo(buffer)
            // The body is copied into a buffer and read as UTF-8 text before being encrypted.
            val originalBodyStr = buffer.readUtf8()

            try {
                val encrypted = encrypt(originalBodyStr)
                val jsonObject = JSONObject()
                jsonObject.put("data", encrypted)


                val encryptedBody = jsonObject.toString().toRequestBody("application/json".toMediaType())

                // Content-Type for the new request comes from encryptedBody, which is
                // application/json.
                val newRequest = original.newBuilder()
                    .method(original.method, encryptedBody)
                    .build()
                Log.d("EncryptionInterceptor", "Encryption: $jsonObject")

                return chain.proceed(newRequest)
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                Log.e("EncryptionInterceptor", "Encryption failed: ${e.message}")
            }
        }

        return chain.proceed(original)
    }
    fun encrypt(data: String): String {
        val keySpec = SecretKeySpec("12345678901234567890123456789012".toByteArray(UTF_8), "AES")
        val ivSpec = IvParameterSpec("1234567890123456".toByteArray(UTF_8))

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        val encrypted = cipher.doFinal(data.toByteArray(UTF_8))
        // NO_WRAP keeps the output on one line, so it sits cleanly inside the JSON string.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }
}
