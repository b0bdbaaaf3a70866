/*
 * Runs the login screen: it restores the saved app language, lets the user pick a language or a
 * country code, and sends the entered phone number for an OTP. Clicks go through
 * LoginClickListener and view model results return through LoginResultCallback, each told apart by
 * a small index. A language choice flows from the dialog index through changeLanguage to
 * setLocale, which saves the code under "My_Lang" in the "Settings" preferences. onCreate reads
 * that value back and recreates the activity when it differs from the current locale. countryCode
 * and phoneNumber are shared between the callbacks and submitLogin.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.provider.Settings
import android.sun.security.pkcs.b_2
import android.widget.Toast
import androidx.activity.viewModels
import com.brivatro.retailer.ui.login.LoginViewModel
import com.qnextechnologies.retailer.R
import app.ui.LoginBinding
import java.util.Locale

class LoginActivity : BaseThemeActivity() {
    /**
     * Built with its LoginRepository by RetailerViewModelFactory.
     */
    private val loginViewModel: LoginViewModel by viewModels { RetailerViewModelFactory() }

    /**
     * Assigned in onCreate before any listener is attached, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginBinding

    /**
     * The dialling code picked in the country dialog (CountrySelectCallback 0), sent with login.
     */
    var countryCode =""

    /**
     * The number last submitted; the verification screen gets it under "phone".
     */
    var phoneNumber = ""

    /**
     * Changes both the process default locale and this activity's resources, then saves the code
     * so the choice survives restarts. The new strings only appear after the activity is
     * recreated.
     */
    private fun setLocale(language: String?) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        // apply() writes in the background, so the recreate that follows does not wait on disk
        // I/O.
        val editor = getSharedPreferences("Settings", MODE_PRIVATE).edit()
        editor.putString("My_Lang", language)
        editor.apply()
    }
    private fun checkInternet() {
        // the country code is requested only while a network connection is available
        val connectionManager: ConnectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectionManager.activeNetworkInfo
        // activeNetwork is null when there is no network; the safe call plus "== true" turns that
        // into false.
        val isInternetAvailable = activeNetwork?.isConnectedOrConnecting == true
        if (isInternetAvailable) {
            loginViewModel.getCountryCode()
        } else {
            Toast.makeText(this, resources.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * These indices are the positions in the language dialog (LoginClickListener 0), so both
         * must use the same order.
         */
        const val DEFAULT_INDEX = 0

        const val HINDI = 0
        const val ENGLISH = 1
        const val PANJABI = 2
        const val BENGALI = 3
        const val FRENCH = 4
        const val KANNADA = 5
        const val TELUGU = 6
        const val TAMIL = 7
        const val SPANISH = 8
        const val PORTUGUESE = 9
        const val ARABIC = 10
        const val GERMAN = 11
        const val RUSSIAN = 12
        const val BAHASA_IN = 13
        const val VIETNAMESE = 14
        const val TURKISH = 15
        const val JAPANESE = 16
        const val KOREAN = 17
        const val URDU = 18

        /**
         * Maps a dialog index to an ISO language code, for example index 13 (BAHASA_IN) saves
         * "id". An index outside 0..18 matches no branch, so nothing is saved, but the activity is
         * still recreated with its current locale.
         */
        fun changeLanguage(loginActivity: LoginActivity, index: Int) {

            when(index){
                HINDI ->{ loginActivity.setLocale("hi") }
                ENGLISH ->{ loginActivity.setLocale("en") }
                PANJABI ->{ loginActivity.setLocale("pa") }
                BENGALI ->{ loginActivity.setLocale("bn") }
                FRENCH ->{ loginActivity.setLocale("fr") }
                KANNADA ->{ loginActivity.setLocale("kn") }
                TELUGU ->{ loginActivity.setLocale("te") }
                TAMIL ->{ loginActivity.setLocale("ta") }
                SPANISH ->{ loginActivity.setLocale("es") }
                PORTUGUESE ->{ loginActivity.setLocale("pt") }
                ARABIC ->{ loginActivity.setLocale("ar") }
                GERMAN ->{ loginActivity.setLocale("de") }
                RUSSIAN ->{ loginActivity.setLocale("ru") }
                BAHASA_IN ->{ loginActivity.setLocale("id") }
                VIETNAMESE ->{ loginActivity.setLocale("vi") }
                TURKISH ->{ loginActivity.setLocale("tr") }
                JAPANESE ->{ loginActivity.setLocale("ja") }
                KOREAN ->{ loginActivity.setLocale("ko") }
                URDU ->{ loginActivity.setLocale("ur") }
            }
            loginActivity.recreate()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLanguage.setOnClickListener(LoginClickListener(this, 0))

        // The installed versionName is shown with a prefix, so a versionName of 1.4 appears as "V.
        // 1.4".
        val pInfo: PackageInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
        binding.tvVersion.text = "V. ${pInfo.versionName}"
        binding.btnGetOtp.text = resources.getString(R.string.submit)

        Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

        try {
            applicationContext.packageManager.getPackageInfo(packageName, 0)
        } catch (_: Exception) { }


        // Taps only fetch the country code when connectivity is present; the result comes back
        // through the observer with index 2.
        binding.tvIndiaCode.setOnClickListener {
            checkInternet()
        }
        // countryCode stays empty until a country is picked, so login may be sent without one.
        binding.btnGetOtp.setOnClickListener(LoginClickListener(this, 1))


        val pref = applicationContext.getSharedPreferences("Settings", MODE_PRIVATE)
        val lang = pref.getString("My_Lang", "") ?: ""
        val language = resources.configuration.locales.get(DEFAULT_INDEX).language
        // An empty "My_Lang" means no language was ever saved, so the system locale is kept.
        if (lang.isNotEmpty()){
            // Recreates only on a mismatch, so the second onCreate finds the languages equal and
            // stops. Example: saved "hi" with an "en" locale calls setLocale("hi") and recreates,
            // then "hi" equals "hi" on the next pass.
            if(!Locale(lang).language.equals(language)){
                setLocale(lang)
                recreate()
            }
        }

        // The second argument tells LoginResultCallback which stream it is handling: 0 for loading
        // state, 1 for the login result, 2 for the country code.
        loginViewModel.loadingStatus.observe(this, EventObserverAdapter(LoginResultCallback(this, 0)))

        loginViewModel.loginResult.observe(this, EventObserverAdapter(LoginResultCallback(this, 1)))

        loginViewModel.getCountryCodeResult.observe(this, EventObserverAdapter(LoginResultCallback(this, 2)))
    }

    /**
     * Get OTP: a number of at least 5 digits goes to api/login with the picked country code;
     * LoginResultCallback 1 opens the verification screen when the OTP is sent.
     */
    fun submitLogin() {
        phoneNumber = b_2.h(binding.phoneNumber)
        // With fewer than 5 characters, such as "1234", the field shows an error, takes focus and
        // nothing is sent. With 5 or more, the number and the current countryCode go to the view
        // model.
        if (phoneNumber.length < 5) {
            binding.phoneNumber.error = "Enter phone number !!"
            binding.phoneNumber.requestFocus()
        } else {
            loginViewModel.login(phoneNumber, countryCode)
        }
    }
}
