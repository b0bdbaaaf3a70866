/*
 * Covers what follows sign-in: setting and changing the MPIN, unlocking the dashboard with it,
 * logging out from each place that offers it, an expired session, and changing the password. Each
 * test starts from signedIn(), drives the screens and then checks two things. The backend's first
 * retailer record shows what the server stored. UserPrefs shows what the app kept or cleared.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MultiDashboardActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.utils.UserPrefs
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Past sign-in: set MPIN, unlock, logout and change password. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTest() {

    /**
     * A getter, so every access re-reads the backend's first retailer record, which these tests
     * treat as the signed-in one.
     */
    private val retailer get() = backend.state.getAsJsonArray("retailers")[0].asJsonObject

    /** The dashboard's profile page (home's profile tile). */
    private fun profile(main: MainActivity): MainActivity {
        // The profile tile appears only once the home page is in place.
        waitFor { main.findViewById<View>(R.id.profile) != null }
        main.findViewById<View>(R.id.profile).performClick()
        // The Set MPIN row being shown is taken as the profile page having opened.
        waitFor { main.findViewById<View>(R.id.tvSetMpin)?.isShown == true }
        return main
    }

    /**
     * One digit per box; a pin shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private fun enter(screen: SetMpinActivity, pin: String) {
        listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).forEachIndexed { i, id ->
            screen.findViewById<EditText>(id).setText(pin[i].toString())
        }
        screen.findViewById<TextView>(R.id.btnContinue).performClick()
    }

    @Test
    fun mpinIsSetWithConfirmationThenTheDashboardOpens() {
        signedIn()
        // A blank stored MPIN starts this test with no MPIN set.
        retailer.addProperty("retailer_mpin", "")
        val screen = open(SetMpinActivity::class.java)
        // The first entry switches the screen to confirmation mode.
        enter(screen, "1234")
        assertEquals(screen.getString(R.string.confirm_mpin), screen.findViewById<TextView>(R.id.tvHeading).text)
        // A mismatch discards the first MPIN and returns to the set heading, so the whole entry
        // must be repeated twice below.
        enter(screen, "4321")
        assertEquals(screen.getString(R.string.mpins_do_not_match_try_again_), ShadowToast.getTextOfLatestToast())
        assertEquals(screen.getString(R.string.set_your_mpin), screen.findViewById<TextView>(R.id.tvHeading).text)
        enter(screen, "1234")
        enter(screen, "1234")
        // From the sign-in path, a confirmed MPIN starts the dashboard.
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("1234", retailer.get("retailer_mpin").asString)
        assertTrue(UserPrefs.mpinSetState)

        val main = profile(unlockedMain("1234"))
        main.findViewById<View>(R.id.tvSetMpin).performClick()
        // From the profile, the same screen finishes after confirmation instead of starting the
        // dashboard.
        val fromProfile = open(SetMpinActivity::class.java, nextStarted(main))
        enter(fromProfile, "5678")
        enter(fromProfile, "5678")
        waitFor { fromProfile.isFinishing }
        assertEquals("5678", retailer.get("retailer_mpin").asString)
    }

    @Test
    fun dashboardUnlocksWithTheMpinAndCancelLeaves() {
        signedIn()
        val main = fromStart() as MainActivity
        val dialog = ShadowDialog.getLatestDialog()
        // The test expects this MPIN to be rejected: the dialog must come back and the dashboard
        // must stay open.
        dialog.findViewById<EditText>(R.id.etPin).setText("1111")
        dialog.findViewById<TextView>(R.id.btnSubmit).performClick()
        // The wait ends only on a new, showing dialog that again has a PIN box, meaning the PIN
        // dialog was offered again.
        waitFor { ShadowDialog.getLatestDialog().let { it !== dialog && it.isShowing && it.findViewById<EditText?>(R.id.etPin) != null } }
        assertFalse(main.isFinishing)
        // Cancelling the PIN dialog finishes the dashboard.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnCancel).performClick()
        assertTrue(main.isFinishing)

        val unlocked = unlockedMain()
        // A correct unlock puts the home fragment into the container.
        waitFor { unlocked.supportFragmentManager.findFragmentById(R.id.frameContainer) != null }
        assertFalse(unlocked.isFinishing)
    }

    @Test
    fun logoutFromDrawerHomeProfileAndDashboardClearsTheSessionAndTheNextStartOpensLogin() {
        for (place in listOf(R.id.btnDrawerLogout, R.id.ivLogout, R.id.btnLogout)) {
            signedIn()
            // btnLogout is on the profile page, so that place needs the profile opened; the other
            // two are on the home screen.
            val main = if (place == R.id.btnLogout) profile(unlockedMain()) else unlockedMain()
            waitFor { main.findViewById<View>(place) != null }
            main.findViewById<View>(place).performClick()
            // The confirmation may be a platform or an AppCompat AlertDialog, and its positive
            // button confirms either; any other dialog type is left unclicked.
            when (val dialog = ShadowDialog.getLatestDialog()) {
                is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
            assertFalse(UserPrefs.loggedIn)
            // Logout empties the stored token as well as clearing the logged-in flag.
            assertEquals("", UserPrefs.USER_ACCESS_TOKEN)
            assertTrue(fromStart() is LoginActivity)
            // the left screen's requests still under way come back 401: let them land before signing in again
            val settled = System.currentTimeMillis() + 1_000
            waitFor { System.currentTimeMillis() > settled }
        }
        signedIn()
        val dashboard = open(MultiDashboardActivity::class.java)
        // The multi-product dashboard's power button is a fourth logout path with the same result.
        dashboard.findViewById<View>(R.id.ivPower).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard).component!!.className)
        assertTrue(fromStart() is LoginActivity)
    }

    @Test
    fun anExpiredSessionLogsOutAtTheMpinUnlockAndOnTheHomesRefresh() {
        signedIn()
        val main = fromStart() as MainActivity
        // Deleting the session token-101 makes the server reject the next request made with it.
        backend.state.getAsJsonObject("sessions").remove("token-101")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPin).setText("2468")
        dialog.findViewById<TextView>(R.id.btnSubmit).performClick()
        // Submitting the PIN against the removed session sends the user to login and clears the
        // session.
        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
        assertFalse(UserPrefs.loggedIn)
        assertEquals("", UserPrefs.USER_ACCESS_TOKEN)
        assertTrue(fromStart() is LoginActivity)

        val home = unlockedMain()
        // The session is removed again for the second signed-in home.
        backend.state.getAsJsonObject("sessions").remove("token-101")
        // The refresh request meets the removed session and logs out the same way.
        home.findViewById<View>(R.id.ivRefresh).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(home).component!!.className)
        assertFalse(UserPrefs.loggedIn)
        assertEquals("", UserPrefs.USER_ACCESS_TOKEN)
    }

    @Test
    fun passwordIsChangedAfterTheChecksAndTheServersCheckOfTheOldOne() {
        signedIn()
        val main = profile(unlockedMain())
        main.findViewById<View>(R.id.tvSetPassword).performClick()
        val screen = open(ChangePasswordActivity::class.java, nextStarted(main))
        // The variables name each field's role; the view ids are used as they stand.
        val old = screen.findViewById<EditText>(R.id.phoneInput)
        val new = screen.findViewById<EditText>(R.id.emailInput)
        val confirm = screen.findViewById<EditText>(R.id.nameInput)
        val submit = screen.findViewById<TextView>(R.id.submitButton)
        // With everything empty, only the old-password error is checked.
        submit.performClick()
        assertEquals(screen.getString(R.string.enter_old_password), old.error)
        // "abc" and "abd" differ and are also too short: the mismatch is reported, so matching is
        // checked before length.
        old.setText("secret12"); new.setText("abc"); confirm.setText("abd")
        submit.performClick()
        assertEquals(screen.getString(R.string.passwords_do_not_match), confirm.error)
        confirm.setText("abc")
        submit.performClick()
        assertEquals(screen.getString(R.string.password_must_be_at_least_6_characters), new.error)

        // Every local check passes, so the refusal comes from the server comparing the old
        // password.
        old.setText("wrong-one"); new.setText("newpass1"); confirm.setText("newpass1")
        submit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Old password is wrong" }
        old.setText("secret12")
        submit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }
        assertEquals("newpass1", retailer.get("password").asString)
        // Success clears the inputs.
        assertEquals("", old.text.toString())
    }
}
