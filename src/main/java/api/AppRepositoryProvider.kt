package api

import com.brivatro.retailer.utils.DecryptionInterceptor
import com.brivatro.retailer.utils.EncryptionInterceptor
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's services. The base URL is the system property backend.url when set, else
 * BuildConfig.BASE_URL; bodies are AES-wrapped by the two interceptors, and the saved access
 * token goes out as a bearer token.
 */
object AppRepositoryProvider {
    @JvmField
    val instance = this

    fun getInstance(): RetailerApi = retrofit().create(RetailerApi::class.java)
}

/** PAN, Aadhaar and GSTIN checks (ValidationApi's validation/ endpoints). */
object SecondaryClientProvider {
    @JvmField
    val instance = this

    fun getInstance(): ValidationApi = retrofit().create(ValidationApi::class.java)
}

/** E-mail OTP (ValidationApi's otp/ endpoints). */
object AuxiliaryClientProvider {
    @JvmField
    val instance = this

    fun getInstance(): ValidationApi = retrofit().create(ValidationApi::class.java)
}

/** The backend's base URL: the system property backend.url when set, else BuildConfig.BASE_URL. */
fun backendUrl(): String = System.getProperty("backend.url") ?: BuildConfig.BASE_URL

private var cached: Retrofit? = null

@Synchronized
private fun retrofit(): Retrofit {
    val baseUrl = backendUrl()
    cached?.takeIf { it.baseUrl().toString() == baseUrl }?.let { return it }
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = UserPrefs.USER_ACCESS_TOKEN
            val request = chain.request()
            chain.proceed(
                if (token.isEmpty() || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .addInterceptor(EncryptionInterceptor())
        .addInterceptor(DecryptionInterceptor())
        .build()
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .also { cached = it }
}
