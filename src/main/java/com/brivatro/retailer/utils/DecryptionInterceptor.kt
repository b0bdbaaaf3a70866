/*
 * Reads every response body fully and reports a 401 body's "status" to AppEvents. When the
 * top-level JSON has a "data" field, it replaces the Base64 AES-CBC text there with the decrypted
 * JSON object or array. Every path rebuilds the body as application/json from the text already
 * read, because reading consumes the original. Any failure returns that original text unchanged.
 */
package com.brivatro.retailer.utils

import android.util.Base64
import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets.UTF_8
import org.json.JSONArray
import org.json.JSONObject

class DecryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The !! throws if the response has no body. After string() the old body is spent, so each
        // branch below must build a new one.
        val bodyString = response.body!!.string()

        return try {
            if (response.code == 401) {
                try {
                    // A missing status is passed as "". Nothing happens if no listener is set, and
                    // processing continues to decryption either way.
                    val status = JSONObject(bodyString).optString("status", "")
                    // Notify global callback
                    AppEvents.instance.onUserBlocked?.invoke(status)
                } catch (e: Exception) {
                    Log.e("Interceptor", "Failed to parse 401 body.")
                }
            }
            // A body that is not a JSON object throws here and takes the outer catch, which passes
            // it through unchanged.
            val json = JSONObject(bodyString)
            if (json.has("data")) {
                val encrypted = json.getString("data")
                // Bad Base64 or padding throws, and the outer catch returns the body still
                // encrypted.
                val decrypted = decrypt(encrypted)

                Log.d("ResponseInterceptor", "Decryption: $decrypted")

                // An object is tried first, then an array. For example "[1,2]" fails as an object
                // and parses as an array, while plain text yields null.
                val parsedData = try {
                    JSONObject(decrypted)
                } catch (e1: Exception) {
                    try {
                        JSONArray(decrypted)
                    } catch (e2: Exception) {
                        null
                    }
                }

                // On null, "data" keeps its encrypted string.
                if (parsedData != null) {
                    json.put("data", parsedData)
                } else {
                    Log.e("ResponseInterceptor", "Failed to parse decrypted data.")
                }

                // The content type is always set to application/json, whatever the server sent.
                val newBody = json.toString()
                    .toResponseBody("application/json".toMediaType())

                response.newBuilder().body(newBody).build()
            } else {
                val passthroughBody = bodyString
                    .toResponseBody("application/json".toMediaType())
                response.newBuilder().body(passthroughBody).build()
            }
        } catch (e: Exception) {
            Log.e("ResponseInterceptor", "Decryption failed: ${e.localizedMessage}")
            val fallback = bodyString
                .toResponseBody("application/json".toMediaType())
            response.newBuilder().body(fallback).build()
        }
    }

    /**
     * Undoes EncryptionInterceptor.encrypt, using the same key, IV and transformation.
     * Base64.DEFAULT decoding also accepts the NO_WRAP output.
     */
    fun decrypt(data: String): String {
        val keySpec = SecretKeySpec("12345678901234567890123456789012".toByteArray(UTF_8), "AES")
        val ivSpec = IvParameterSpec("1234567890123456".toByteArray(UTF_8))

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        val decodedBytes = Base64.decode(data, Base64.DEFAULT)
        val decrypted = cipher.doFinal(decodedBytes)
        return String(decrypted, UTF_8)
    }
}
