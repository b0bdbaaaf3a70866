/*
 * Collects a four-digit MPIN twice through four text fields and passes it to the view model only
 * when both entries match. onCreate attaches a watcher to each field and binds the continue
 * button. In the sign-in flow, onCreate leaves for MainActivity at once if preferences already
 * record an MPIN. submitPin switches between two stages using isConfirming and firstPin: the first
 * press stores the entry and asks for it again, and the second press either sends it or resets to
 * the first stage.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import app.ui.ActivitySetMpinBinding

class SetMpinActivity : BaseActivity() {

    lateinit var binding: ActivitySetMpinBinding
    lateinit var pins: List<EditText>
    private var isConfirming = false
    private var firstPin = ""
    private val loginViewModel: LoginViewModel by viewModels { RetailerViewModelFactory() }
    var isFromProfile = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetMpinBinding.inflate(layoutInflater)
        // This is read before the already-set check below, because that check is skipped when the
        // flag is true.
        isFromProfile = intent.getBooleanExtra("isFromProfile", false)
        setContentView(binding.root)

        // The list order sets the digit order in submitPin, so pin1 supplies the first character
        // of the joined MPIN.
        pins = listOf(findViewById(R.id.pin1), findViewById(R.id.pin2), findViewById(R.id.pin3), findViewById(R.id.pin4))
        pins.forEachIndexed { index, pin ->
            pin.addTextChangedListener(PinInputWatcher(index, this))
        }

        binding.btnContinue.setOnClickListener { submitPin() }

        // The profile flow stays on this screen even when USER_MPIN_SET is already true, but the
        // sign-in flow does not.
        if (!isFromProfile) {
            if (UserPrefs.sharedPreferences.getBoolean("USER_MPIN_SET", false)) {
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        }
        loginViewModel.loadingStatus.observe(this, EventObserverAdapter(SetMpinResultObserver(0, this)))
        // The server's reply: on status "true" the MPIN counts as set, then the profile flow
        // returns and the sign-in flow opens MainActivity.
        loginViewModel.setMpinResult.observe(this, EventObserverAdapter(SetMpinResultObserver(1, this)))

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun submitPin() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.pin1.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        // A field left empty shortens the joined string, so "1", "", "3", "4" gives "134", which
        // has length 3 and stops at the toast.
        val pinValue = pins.joinToString("") { it.text.toString() }
        if (pinValue.length < 4) {
            Toast.makeText(this,  getString(R.string.please_enter_4_digit_mpin), Toast.LENGTH_SHORT).show()
            return
        }

        // In the first stage the entry is only stored, and nothing is sent until the same value is
        // entered a second time.
        if (!isConfirming) {
            firstPin = pinValue
            isConfirming = true
            binding.tvHeading.text = getString(R.string.confirm_mpin)
            binding.tvSubHeading.text = getString(R.string.re_enter_the_same_4_digit_mpin)
            clearPins()
        } else {
            if (pinValue == firstPin) {
                loginViewModel.setRetailerMpin(pinValue)
            } else {
                Toast.makeText(this, getString(R.string.mpins_do_not_match_try_again_), Toast.LENGTH_SHORT).show()
                // On a mismatch the first stage is restored, so the next press overwrites firstPin
                // rather than comparing against the old one.
                isConfirming = false
                binding.tvHeading.text = getString(R.string.set_your_mpin)
                binding.tvSubHeading.text = getString(R.string.enter_a_4_digit_mpin_to_secure_your_account)
                clearPins()
            }
        }
    }

    private fun clearPins() {
        pins.forEach { it.text.clear() }
        // This puts the cursor back in the first field, so re-entry starts at the first digit.
        pins[0].requestFocus()
    }
}
