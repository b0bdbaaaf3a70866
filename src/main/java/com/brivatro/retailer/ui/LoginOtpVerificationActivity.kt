/*
 * Runs a sign-in verification screen that takes a one-time code, an MPIN or a password for the
 * phone number passed in the "phone" intent extra. onCreate inflates the layout by hand, checks
 * that each required child view exists, and wraps the views in OtpVerificationBinding. It then
 * wires clicks to LoginOtpClickListener instances, each tagged with its own number. The submit
 * methods hide the keyboard and, when the input passes a length or blank check, call
 * LoginViewModel, with the device ID and app version gathered in onCreate going along for OTP and
 * password sign-in. Results come back through three LiveData streams observed with
 * LoginOtpCallback, and one CountDownTimer paces the resend row until onDestroy cancels it.
 */
package com.brivatro.retailer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.OtpVerificationBinding
import androidx.viewbinding.ViewBindings

import com.chaos.view.PinView
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.utils.UserPrefs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.qnextechnologies.retailer.R

import android.sun.security.pkcs.getString

class LoginOtpVerificationActivity : BaseActivity() {

    /**
     * The token saved by the last sign-in; the MPIN check sends it as the bearer token.
     */
    private val authToken get() = UserPrefs.USER_ACCESS_TOKEN

    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OtpVerificationBinding

    /**
     * Created lazily by the viewModels delegate on first access, and the same instance is returned
     * again after a configuration change.
     */
    private val loginViewModel: LoginViewModel by viewModels {
        RetailerViewModelFactory()
    }

    /**
     * The running resend countdown (ResendCountDownTimer, restarted by LoginOtpCallback).
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Resend countdown length.
     */
    val otpTimerDuration: Long = 60_000
    /**
     * Filled from the intent in onCreate; it stays empty when the extra is missing, and that empty
     * value is still sent with every request.
     */
    private var phoneNumber: String = ""
    /**
     * Holds Settings.Secure.ANDROID_ID, or an empty string when the platform returns null.
     */
    private var deviceId: String = ""
    /**
     * Holds the installed versionName, or "unknown" when it is null or the package lookup throws.
     */
    private var appVersion: String = ""

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root view can be cast to ConstraintLayout and later
        // passed to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_login_otp_verification, null, false)

        // Looks up a required child view; the first one missing aborts with its resource name
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each cast throws ClassCastException if the layout declares a different widget type under
        // that ID, so the layout and these casts must change together.
        val backArrow = requireChild(R.id.allOfferCouponsBackArrow) as ImageView
        val btnVerifyMpin = requireChild(R.id.btn_verify_mpin) as Button
        val btnVerifyOtp = requireChild(R.id.btn_verify_otp) as Button
        val btnVerifyPassword = requireChild(R.id.btn_verify_password) as Button
        val etPassword = requireChild(R.id.etPassword) as TextInputEditText
        // Present in the layout but not kept in the binding
        requireChild(R.id.iv_logo) as ImageView
        requireChild(R.id.loadingText) as TextView
        val rootLayout = view as ConstraintLayout
        val passwordLayout = requireChild(R.id.passwordLayout) as TextInputLayout
        requireChild(R.id.progressBar) as ProgressBar
        val progressCard = requireChild(R.id.progressCard) as CardView
        val pvMpin = requireChild(R.id.pv_mpin) as PinView
        val pvOtp = requireChild(R.id.pv_otp) as PinView
        val rlResent = requireChild(R.id.rl_resent) as RelativeLayout
        val tvNote = requireChild(R.id.tv_note) as TextView
        val tvResendTimer = requireChild(R.id.tv_resend_timer) as TextView
        val tvResentOtp = requireChild(R.id.tv_resent_otp) as TextView

        // The views are passed positionally, so this order must match the OtpVerificationBinding
        // constructor.
        binding = OtpVerificationBinding(
            rootLayout, backArrow, btnVerifyMpin, btnVerifyOtp, btnVerifyPassword, etPassword,
            passwordLayout, progressCard, pvMpin, pvOtp, rlResent, tvNote, tvResendTimer, tvResentOtp
        )
        setContentView(binding.root)

        appVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: "unknown"
        } catch (_: Exception) { "unknown" }

        binding.logoImage.setOnClickListener(LoginOtpClickListener(this, 0))

        binding.footerLayout.visibility = View.GONE
        binding.messageText.text = getString(R.string.enter_password)

        binding.pinView1.visibility = View.GONE
        binding.pinView2.visibility = View.GONE
        binding.secondaryButton.visibility = View.GONE
        binding.primaryButton.visibility = View.GONE
        binding.tertiaryButton.visibility = View.GONE
        binding.tertiaryButton.visibility = View.VISIBLE
        binding.codeInputLayout.visibility = View.VISIBLE
        // LoginResultCallback opens this screen once api/login has sent the OTP: the OTP entry, the
        // MPIN entry and the resend row show beside the password, each with its own button.
        for (entry in listOf(binding.pinView2, binding.secondaryButton, binding.pinView1, binding.primaryButton, binding.footerLayout)) entry.visibility = View.VISIBLE
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        phoneNumber = intent.getStringExtra("phone") ?: ""

        binding.messageText.visibility = View.GONE

        binding.secondaryButton.setOnClickListener(LoginOtpClickListener(this, 1))
        binding.primaryButton.setOnClickListener(LoginOtpClickListener(this, 2))
        binding.tertiaryButton.setOnClickListener(LoginOtpClickListener(this, 3))

        binding.titleText.setOnClickListener(LoginOtpClickListener(this, 4))

        // The form card shows while a request is loading.
        loginViewModel.loadingStatus.observe(this, EventObserverAdapter(LoginOtpCallback(this, 0)))

        // OTP, MPIN and password sign-in all report here: success saves the profile and token
        // and opens SetMpinActivity.
        loginViewModel.otpLoginResult.observe(this, EventObserverAdapter(LoginOtpCallback(this, 1)))

        loginViewModel.resendOtpResult.observe(this, EventObserverAdapter(LoginOtpCallback(this, 2)))
    }

    /**
     * With tick true, the timer text and titleText are disabled and the countdown is shown. With
     * tick false, both are re-enabled and the countdown is hidden, yet a new countdown still
     * starts below. Any earlier countdown is cancelled first, so only one timer ever writes to the
     * text.
     */
    private fun startResendTimer(seconds: Long, tick: Boolean = false) {
        if (tick) {
            binding.tvResendTimer.isEnabled = false
            binding.titleText.isEnabled = false
            binding.tvResendTimer.visibility = View.VISIBLE
        } else {
            binding.tvResendTimer.isEnabled = true
            binding.titleText.isEnabled = true
            binding.tvResendTimer.visibility = View.GONE
        }
        countDownTimer?.cancel()
        // A zero or negative seconds falls back to otpTimerDuration / 1000. For
        // example, 0 gives a 60_000 ms countdown and 30 gives 30_000 ms.
        val safeSeconds = seconds.takeIf { it > 0 } ?: (otpTimerDuration / 1000)
        countDownTimer = object : CountDownTimer(safeSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 44_980 ms remaining shows as 44.
                val remainingSeconds = millisUntilFinished / 1000
                binding.tvResendTimer.text = getString(R.string.resend_timer, remainingSeconds)
            }

            // Restores the enabled, hidden state no matter which tick flag was used when the
            // countdown started.
            override fun onFinish() {
                binding.tvResendTimer.isEnabled = true
                binding.titleText.isEnabled = true
                binding.tvResendTimer.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Works on the activity passed in rather than on this, and reads its private fields directly.
     * An entry of any length other than 6 is dropped without a message.
     */
    fun submitOtp(activity: LoginOtpVerificationActivity) {
        val view = activity.binding.pinView2
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        if (activity.binding.pinView2.text.toString().length == 6) {
            activity.loginViewModel.otpLogin(
                activity.phoneNumber,
                activity.binding.pinView2.text.toString(),
                activity.deviceId,
                activity.appVersion
            )
        }
    }

    fun submitPassword(activity: LoginOtpVerificationActivity) {
        val view = activity.binding.pinView2
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // Trimming makes whitespace-only input count as empty, which shows the toast instead of
        // sending a request.
        if (activity.binding.codeInput.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
        } else {
            // The only header sent is Content-Type. The phone number, device ID, app version and
            // password go in the body, with two positions left null.
            activity.loginViewModel.passwordLogin(
                hashMapOf(
                    "Content-Type" to "application/json"

                ),
                LoginRequest(
                    activity.phoneNumber,
                    null,
                    null,
                    activity.deviceId,
                    activity.appVersion,
                    password = activity.binding.codeInput.getString()
                )
            )
        }
    }

    fun submitMpin(activity: LoginOtpVerificationActivity) {
        val view = activity.binding.pinView2
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // Exactly four characters are required; any other length shows the 4-digit MPIN toast
        // instead.
        if (activity.binding.pinView1.text.toString().length == 4) {
            activity.loginViewModel.mpinLogin(
                headers = hashMapOf("Authorization" to "Bearer ${activity.authToken}"),
                mpinRequest = LoginRequest(
                    activity.phoneNumber,
                    null,
                    activity.binding.pinView1.text.toString(),
                    null,
                    null
                )
            )
        } else {
            Toast.makeText(activity, activity.getString(R.string.please_enter_4_digit_mpin), Toast.LENGTH_SHORT).show()
        }
    }

    fun resendOtp(activity: LoginOtpVerificationActivity) {
        val view = activity.binding.pinView2
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // Sends only the phone number and makes no check against the running countdown before
        // calling the view model.
        activity.loginViewModel.resendOtp(activity.phoneNumber)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that onTick and onFinish no longer write to the views of a
        // destroyed activity.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Hides the keyboard every time the screen returns to the foreground, using pinView2's
        // window token.
        binding.pinView2?.let { view ->
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }


}
