/*
 * Robolectric tests that drive the sign-in screens through their views: LoginActivity for the
 * language, the country code and the OTP request, then LoginOtpVerificationActivity for password,
 * OTP and MPIN sign-in. Each test builds an activity with `setup()`, types and clicks, then checks
 * toasts, dialogs, UserPrefs and the intent the screen starts next. Tests read and edit
 * `backend.state`, a JSON object holding retailers, OTPs and sessions. Results that come from the
 * backend are awaited with `waitFor` before anything is asserted. verificationScreen follows the
 * app's own order, splash to login to verification, so the OTP on the backend comes from a real
 * request.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.LoginOtpVerificationActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.View
import com.chaos.view.PinView
import java.time.Duration
import java.util.Locale

/** The login screen: language, country code and the OTP request. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    /**
     * Builds LoginActivity with no intent, skipping the splash screen, for tests that start at the
     * login form.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun chosenLanguageShowsTheLoginScreenInItFromTheNextStart() {
        val activity = fromStart()
        activity.findViewById<TextView>(R.id.btnLanguage).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The language dialog offers 19 entries. Clicking item 0 is expected to store the code
        // "hi".
        assertEquals(19, dialog.listView.adapter.count)
        try {
            shadowOf(dialog).clickOnItem(0)
            // The choice is saved under "My_Lang" in the "Settings" preferences. The second start
            // below must read it back and show its texts in that language.
            assertEquals("hi", activity.getSharedPreferences("Settings", 0).getString("My_Lang", null))
            val again = fromStart()
            assertEquals(listOf("भाषा", "फ़ोन नंबर", "सबमिट करें"), listOf(again.findViewById<TextView>(R.id.btnLanguage).text,
                again.findViewById<EditText>(R.id.phoneNumber).hint, again.findViewById<TextView>(R.id.btnGetOtp).text).map { it.toString() })
        } finally {
            // Restores the default locale, which choosing a language may change, even when an
            // assertion above fails. Later tests in the same JVM then start from US.
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun countryCodeIsPickedFromTheServersListWithSearch() {
        val activity = login()
        activity.findViewById<TextView>(R.id.countryCodeView).performClick()
        // The country list is filled from a backend reply, so the rows are counted only once the
        // dialog's RecyclerView has an adapter.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The backend's list has four entries. Typing "Nep" into the search field filters the
        // adapter down to one.
        assertEquals(4, list.adapter!!.itemCount)
        dialog.findViewById<EditText>(R.id.et_search).setText("Nep")
        assertEquals(1, list.adapter!!.itemCount)
        // A RecyclerView creates its view holders only during layout, so it is measured and laid
        // out by hand before row 0 can be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 500, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("+977", activity.findViewById<TextView>(R.id.countryCodeView).text.toString())
        // The activity keeps the code with its leading "+"; removing it compares the bare digits
        // "977".
        assertEquals("977", activity.countryCode.removePrefix("+"))
    }

    @Test
    fun otpIsRequestedForAPhoneNumber() {
        val activity = login()
        val phone = activity.findViewById<EditText>(R.id.phoneNumber)
        phone.setText("1234")
        activity.findViewById<TextView>(R.id.btnGetOtp).performClick()
        // A four-digit number is refused with an error on the field, and no screen is started.
        assertEquals("Enter phone number !!", phone.error)
        assertNull(shadowOf(activity).nextStartedActivity)

        phone.setText("9876543210")
        activity.findViewById<TextView>(R.id.btnGetOtp).performClick()
        // A ten-digit number passes and opens the verification screen, with the number carried in
        // the "phone" extra.
        val next = nextStarted(activity)
        assertEquals(LoginOtpVerificationActivity::class.java.name, next.component!!.className)
        assertEquals("9876543210", next.getStringExtra("phone"))
        // The backend now holds a six-character OTP for this number, so the request reached it.
        assertEquals(6, sentOtp().length)
    }

    @Test
    fun passwordSignInStoresTheSessionAndOpensSetMpin() {
        // The verification screen gets the phone number only through the "phone" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginOtpVerificationActivity::class.java)
            .putExtra("phone", "9876543210")
        val screen = Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, intent).setup().get()
        val password = screen.findViewById<EditText>(R.id.etPassword)
        password.setText("wrong-one")
        screen.findViewById<TextView>(R.id.btn_verify_password).performClick()
        // A refused sign-in shows up only as a toast after the reply, so the test waits for any
        // toast.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.unable_to_login_your_account_), ShadowToast.getTextOfLatestToast())
        // loggedIn stays false after the failure and turns true only after the correct password.
        assertFalse(UserPrefs.loggedIn)

        password.setText("secret12")
        screen.findViewById<TextView>(R.id.btn_verify_password).performClick()
        assertEquals(SetMpinActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(UserPrefs.loggedIn)
        assertEquals("Asha Verma", UserPrefs.USER_NAME)
        // The access token saved in UserPrefs must be one that the backend recorded under
        // "sessions".
        assertTrue(backend.state.getAsJsonObject("sessions").has(UserPrefs.USER_ACCESS_TOKEN))
    }

    /** From the app's start: asks for an OTP for the retailer 101 and opens the verification screen. */
    private fun verificationScreen(): LoginOtpVerificationActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // LoginActivity is built from the intent the splash started, as it is in the app.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, nextStarted(splash)).setup().get()
        activity.findViewById<EditText>(R.id.phoneNumber).setText("9876543210")
        activity.findViewById<TextView>(R.id.btnGetOtp).performClick()
        return Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, nextStarted(activity)).setup().get()
    }

    /**
     * Reads the OTP the backend holds for the test number. It fails if no OTP was requested for
     * that number.
     */
    private fun sentOtp() = backend.state.getAsJsonObject("otps").getAsJsonObject("9876543210").get("otp").asString

    @Test
    fun otpSignInOpensSetMpinAndAWrongOrExpiredOtpIsRefused() {
        val screen = verificationScreen()
        val otp = screen.findViewById<PinView>(R.id.pv_otp)
        // Picks a code that always differs from the real OTP: "000000", or "111111" when the OTP
        // is "000000".
        otp.setText(if (sentOtp() == "000000") "111111" else "000000")
        screen.findViewById<TextView>(R.id.btn_verify_otp).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.unable_to_login_your_account_), ShadowToast.getTextOfLatestToast())
        assertFalse(UserPrefs.loggedIn)

        screen.findViewById<TextView>(R.id.tv_resent_otp).performClick()
        waitFor { backend.state.getAsJsonObject("otps").has("9876543210") }
        // After the resend, "expires" is set to 0, so even the correct code is refused as expired.
        backend.state.getAsJsonObject("otps").getAsJsonObject("9876543210").addProperty("expires", 0)
        // The earlier toast has the same text, so toasts are cleared first. Otherwise the wait
        // below would succeed at once.
        ShadowToast.reset()
        otp.setText(sentOtp())
        screen.findViewById<TextView>(R.id.btn_verify_otp).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.unable_to_login_your_account_) }
        assertFalse(UserPrefs.loggedIn)

        // Moves the main looper's clock 61 seconds ahead so the resend countdown ends and a fresh
        // OTP can be requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        screen.findViewById<TextView>(R.id.tv_resent_otp).performClick()
        waitFor { backend.state.getAsJsonObject("otps").has("9876543210") }
        otp.setText(sentOtp())
        screen.findViewById<TextView>(R.id.btn_verify_otp).performClick()
        assertEquals(SetMpinActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(UserPrefs.loggedIn)
        assertTrue(backend.state.getAsJsonObject("sessions").has(UserPrefs.USER_ACCESS_TOKEN))
    }

    @Test
    fun mpinSignInOpensSetMpinAndAWrongMpinIsRefused() {
        // Gives the first retailer on the backend the MPIN "2468" before the screen opens.
        backend.state.getAsJsonArray("retailers")[0].asJsonObject.addProperty("retailer_mpin", "2468")
        val screen = verificationScreen()
        val mpin = screen.findViewById<PinView>(R.id.pv_mpin)
        mpin.setText("1357")
        screen.findViewById<TextView>(R.id.btn_verify_mpin).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.unable_to_login_your_account_), ShadowToast.getTextOfLatestToast())

        mpin.setText("2468")
        screen.findViewById<TextView>(R.id.btn_verify_mpin).performClick()
        assertEquals(SetMpinActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(UserPrefs.loggedIn)
        // MPIN sign-in also marks the MPIN as set.
        assertTrue(UserPrefs.mpinSetState)
    }

    @Test
    fun resendShowsACountdownBeforeTheOtpCanBeSentAgain() {
        val screen = verificationScreen()
        val resend = screen.findViewById<TextView>(R.id.tv_resent_otp)
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        // The resend link is hidden while the countdown runs, so its going away shows that the
        // resend was handled.
        waitFor { resend.visibility == View.GONE }
        assertEquals(screen.getString(R.string.otp_send_successfully_), ShadowToast.getTextOfLatestToast())
        val timer = screen.findViewById<TextView>(R.id.tv_resend_timer)
        assertTrue(timer.text.startsWith("Resend in "))
        assertEquals(6, sentOtp().length)

        // After 61 seconds of looper time the countdown has finished: the link shows again and the
        // timer shows the ready message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, resend.visibility)
        assertEquals(screen.getString(R.string.you_can_now_resend_otp), timer.text.toString())
    }
}
