package com.brivatro.retailer.ui

import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import com.brivatro.retailer.viewmodel.CheckEnachStatusViewModel
import app.ui.ButtonBarBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CheckEnachStatusActivity : BaseThemeActivity() {
    private val checkEnachStatusViewModel: CheckEnachStatusViewModel by viewModels { RetailerViewModelFactory() }
    @JvmField var timerFinished = false
    // The two automatic checks before the end of the countdown, each done once
    @JvmField var firstCheckpointReached = false
    @JvmField var secondCheckpointReached = false
    @JvmField var remainingMillis: Long = 0L
    // Once the countdown is over, an answer that is not a success closes the screen as "Not Found".
    var returnNotFound = false
    var isStatusRequested = false
    var isDataLoaded = false

    /**
     * Nullable because getStringExtra returns null when the extra is absent.
     */
    var mandateId: String? = ""
    var name: String? = ""
    var deviceId: String? = ""
    // The bank's authorisation page for the mandate
    var mandateLink: String? = ""

    /**
     * 180000 ms gives a three-minute countdown.
     */
    var timeoutMillis: Long = 180000L

    companion object{
        const val DEFAULT_VALUE = 0

    }

    lateinit var countDownTimer: EnachCountdownTimer
    lateinit var binding: ButtonBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonBarBinding.inflate(layoutInflater)
        // Only the binding exists at this point; filling its views before setContentView is fine
        // because they are already inflated.
        mandateId = intent.getStringExtra("mandateId")
        deviceId = intent.getStringExtra("deviceId")
        name = intent.getStringExtra("name")
        mandateLink = intent.getStringExtra("bank_url")

        binding.firstText.text = name
        // hh with the a marker gives a 12-hour clock with AM/PM, in the device's default locale.
        val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault())
        binding.messageText.text = sdf.format(Date())

        setContentView(binding.root)
        // Fades from invisible to opaque in 500 ms, then back again, repeating without end.
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f)
        blinkAnimation.duration = 500
        blinkAnimation.startOffset = 20
        blinkAnimation.repeatMode = Animation.REVERSE
        blinkAnimation.repeatCount = Animation.INFINITE
        binding.secondText.startAnimation(blinkAnimation)

        countDownTimer = EnachCountdownTimer(this, binding.secondText, timeoutMillis)
        countDownTimer.start()

        binding.secondButton.setOnClickListener(CheckEnachClickListener(this,DEFAULT_VALUE))//check status
        binding.firstButton.setOnClickListener((CheckEnachClickListener(this,DEFAULT_VALUE + 1)))//cancel
        binding.thirdButton.setOnClickListener(CheckEnachClickListener(this,DEFAULT_VALUE + 2))//copy
        binding.fourthButton.setOnClickListener(CheckEnachClickListener(this,DEFAULT_VALUE + 3))//share

        checkEnachStatusViewModel.directMandateEnquiryStatus.observe(this,FunctionLiveDataObserver(CheckEnachResultObserver(this,DEFAULT_VALUE)))
        checkEnachStatusViewModel.checkStatus.observe(this,FunctionLiveDataObserver(CheckEnachResultObserver(this,DEFAULT_VALUE + 1)))

        // The customer authorises the mandate on the bank's page while this screen waits.
        if (savedInstanceState == null && !mandateLink.isNullOrEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mandateLink)))
            } catch (e: ActivityNotFoundException) {
                // no browser: the link can still be copied or shared
            }
        }
    }

    /**
     * Left empty, so the back key never closes this screen; it is left only through the button
     * listeners.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroy()
    }

    // The check status button
    fun checkEnachStatus() {
        requestStatus()
    }

    // The countdown's checks; the last one, at the end, is final.
    fun checkStatus() {
        if (timerFinished) {
            returnNotFound = true
        }
        requestStatus()
    }

    fun requestStatus() {
        // Without a mandate id, the enquiry falls back to the device id; a null deviceId is sent
        // as an empty string.
        if (mandateId.isNullOrEmpty()) {
            val map = HashMap<String, String>()
            map["deviceId"] = deviceId ?: ""
            checkEnachStatusViewModel.mandateEnquiry(map)
        } else {
            val map = HashMap<String, String>()
            map["consumer_id"] = mandateId ?: ""
            checkEnachStatusViewModel.directMandateEnquiry(map)
        }
    }

}
