/*
 * Drives the retailer-network screens that open from the dashboard's quick links through
 * Robolectric, and checks each screen against the JSON state of the test backend. Each test starts
 * from an unlocked MainActivity and opens a screen with fromLink. It then acts as a user would
 * through fill, pick and pickRetailer, and reads backend.state through retailers() and balance()
 * to see what the server recorded. The form helper leaves a complete, valid sub-retailer form
 * unsent, so a test changes only the fields it checks. The transfer helper leaves the transfer
 * screen with its wallet already chosen.
 */
package com.brivatro.retailer

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The retailer network from the dashboard's quick links: create a sub-retailer, the table, point transfers. */
@RunWith(RobolectricTestRunner::class)
class RetailersTest : AppTest() {

    /**
     * Clicks the link on the dashboard and opens whatever activity that click started, typed as
     * screen.
     */
    private fun <T : android.app.Activity> fromLink(main: MainActivity, link: Int, screen: Class<T>): T {
        main.findViewById<View>(link).performClick()
        return open(screen, nextStarted(main))
    }

    /**
     * Re-reads the backend's retailers array on every call, so it reflects records the app
     * created; the last test also edits an entry through it.
     */
    private fun retailers() = backend.state.getAsJsonArray("retailers").map { it.asJsonObject }

    /** One wallet's balance in the stand-in's ledger: the owner's credits less debits. */
    private fun balance(userId: Int, code: String) = backend.state.getAsJsonArray("walletTransactions").map { it.asJsonObject }
        .filter { it["wallet_for_id"].asInt == userId && it["deviceType"].asString == code }
        .sumOf { it["wallet_amount_credit"].asInt - it["wallet_amount_debit"].asInt }

    /**
     * Applies the pairs in argument order, so a later pair for the same id overwrites an earlier
     * one, as the validation cases rely on.
     */
    private fun fill(screen: android.app.Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }

    /** Clicks the field, waits for its picker and picks the row of that name. */
    private fun pick(screen: android.app.Activity, field: Int, name: String) {
        // Remembering the previous dialog makes the wait below end only on a new, showing picker,
        // not on the one the last field left as the latest dialog.
        val before = ShadowDialog.getLatestDialog()
        screen.findViewById<View>(field).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.let { it !== before && it.isShowing } == true }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The picker's RecyclerView creates row views only when laid out, so without this measure
        // and layout childCount stays 0 and first throws NoSuchElementException; only rows that
        // fit in the 4000-pixel limit exist, so a name further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textCountryName).text.toString() == name }.performClick()
        // Picking the row must also write the chosen name back into the form field.
        assertEquals(name, screen.findViewById<TextView>(field).text.toString())
    }

    /**
     * Country, state and city are picked in that order before the text fields are filled; the
     * returned form has not been submitted.
     */
    private fun form(main: MainActivity, phone: String, password: String = "secret12", email: String = "nikhil@shop.test"): RetailerFormActivity {
        val form = fromLink(main, R.id.retailerForm, RetailerFormActivity::class.java)
        pick(form, R.id.et_country, "India")
        pick(form, R.id.et_state, "Karnataka")
        pick(form, R.id.et_city, "Mysuru")
        fill(form, R.id.et_full_name to "Nikhil Jain", R.id.et_phone_number to phone, R.id.et_email to email,
            R.id.etPassword to password, R.id.et_confirm_password to password, R.id.et_company_name to "Jain Mobiles",
            R.id.et_address to "3 Lake Road")
        return form
    }

    /**
     * Children from index 2 onward are taken as one row per sub-retailer; with two or fewer
     * children the list is empty.
     */
    private fun rows(table: RetailerTableActivity): List<View> = table.findViewById<TableLayout>(R.id.table)
        .let { t -> (2 until t.childCount).map { t.getChildAt(it) } }

    @Test
    fun subRetailerIsCreatedWithCountryStateAndCityThenTheTableShowsIt() {
        val main = unlockedMain()
        val form = form(main, "9876511111")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // The safe cast skips the picker dialogs and waits only for an AppCompat alert, the
        // success dialog.
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val success = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Retailer created successfully", success.findViewById<TextView>(android.R.id.message)!!.text.toString())
        success.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { form.isFinishing }
        // single fails if no record, or more than one, has this phone, so a duplicate creation
        // would also fail the test.
        val created = retailers().single { it["phoneNumber"].asString == "9876511111" }
        // parentId 101 is the id this file treats as the signed-in retailer, for example
        // balance(101, ...) is "mine" in the transfer tests.
        assertEquals(listOf("101", "India", "Karnataka", "Mysuru"), listOf("parentId", "country", "state", "city").map { created[it].asString })

        val table = fromLink(main, R.id.retailerList, RetailerTableActivity::class.java)
        // Waits rather than asserting at once, because the table fills its rows after its request
        // returns.
        waitFor { rows(table).any { it.findViewById<TextView>(R.id.tvMobile).text.toString() == "9876511111" } }
    }

    @Test
    fun formChecksEachFieldAndTheServerRefusesATakenPhone() {
        val main = unlockedMain()
        // The five-digit phone "98765" stays invalid until the third case replaces it.
        val form = form(main, "98765")
        val cases = listOf(
            { fill(form, R.id.et_confirm_password to "other12") } to form.getString(R.string.passwords_do_not_match),
            { fill(form, R.id.et_confirm_password to "secret12") } to "Invalid phone number",
            { fill(form, R.id.et_phone_number to "9876500102", R.id.et_email to "nikhil@shop") } to "Invalid email format",
            { fill(form, R.id.et_email to "nikhil@shop.test", R.id.etPassword to "abc", R.id.et_confirm_password to "abc") } to "Password must be at least 6 characters",
            { fill(form, R.id.etPassword to "secret12", R.id.et_confirm_password to "secret12", R.id.et_full_name to "") } to "Full name is required",
            { fill(form, R.id.et_full_name to "Nikhil Jain") } to "A retailer with this phone number already exists")
        // Each case changes one thing on the same form, so the expected message is the first
        // failing check; for example, case one expects the password mismatch although the phone is
        // also invalid, so passwords are checked before the phone.
        for ((change, message) in cases) {
            change()
            form.findViewById<View>(R.id.btn_submit).performClick()
            // Every expected message differs from the one before it, so a toast left from the
            // previous case cannot end this wait.
            waitFor { ShadowToast.getTextOfLatestToast() == message }
            assertFalse(form.isFinishing)
        }
        // Six records, the total asserted after all refusals, so not even the last, server-refused
        // case added a retailer.
        assertEquals(6, retailers().size)
    }

    @Test
    fun tableShowsTheKeyBalanceARowPerSubRetailerTheKeyPopupAndAddsARetailer() {
        val main = unlockedMain()
        val table = fromLink(main, R.id.retailerList, RetailerTableActivity::class.java)
        // has guards the records without a parentId, where get would give null and asInt would
        // throw.
        val children = retailers().filter { it.has("parentId") && it["parentId"].asInt == 101 }
        waitFor { rows(table).size == children.size }
        // Unlike balance, this sums all of 101's wallet codes, so the header balance is expected
        // to be the total over every wallet.
        val total = backend.state.getAsJsonArray("walletTransactions").map { it.asJsonObject }.filter { it["wallet_for_id"].asInt == 101 }
            .sumOf { it["wallet_amount_credit"].asInt - it["wallet_amount_debit"].asInt }
        assertEquals(total.toString(), table.findViewById<TextView>(R.id.balance).text.toString())
        // Rows must appear in the same order as the backend's retailers array.
        assertEquals(children.map { it["phoneNumber"].asString }, rows(table).map { it.findViewById<TextView>(R.id.tvMobile).text.toString() })
        // The first row's distributor column shows the same name that the multi-product dashboard
        // greets.
        assertEquals("Asha Verma", rows(table)[0].findViewById<TextView>(R.id.tvDistributorName).text.toString())

        table.findViewById<View>(R.id.retailerKey).performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        // Uses the Boolean extension below, which succeeds if any view in the popup contains the
        // key message.
        assertTrue((popup.window!!.decorView as ViewGroup).findViewsWithText(table.getString(R.string.key_popup_message)))
        popup.dismiss()
        table.findViewById<View>(R.id.addRetailerBtn).performClick()
        assertEquals(RetailerFormActivity::class.java.name, nextStarted(table).component!!.className)
    }

    /**
     * Two-argument overload of the platform method: it collects matches into a fresh list and
     * reports whether any were found; the platform matches a case-insensitive contained substring.
     */
    private fun ViewGroup.findViewsWithText(text: String): Boolean =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** The transfer screen with its wallets loaded, the wallet of that name chosen. */
    private fun transfer(main: MainActivity, wallet: String): TransferPointActivity {
        // Opens the transfer screen from the dashboard link.
        val screen = fromLink(main, R.id.transferPointForm, TransferPointActivity::class.java)
        val spinner = screen.findViewById<Spinner>(R.id.spinnerProType)
        // Ends once the spinner holds more than one entry, which this test takes as the wallets
        // having loaded.
        waitFor { spinner.adapter.count > 1 }
        // first throws if no entry equals the wallet name.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == wallet })
        // Advances the main looper by 100 ms so the selection's callbacks run before the shown
        // balance is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return screen
    }

    /**
     * label is "Name (phone)" as the chooser lists it; performItemClick passes no row view, only
     * the position.
     */
    private fun pickRetailer(screen: TransferPointActivity, label: String) {
        screen.findViewById<View>(R.id.tvSelectedRetailer).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it) == label }, 0)
    }

    @Test
    fun pointsMoveFromTheChosenWalletToThePickedSubRetailer() {
        val main = unlockedMain()
        // Both balances are read under code "2" before the transfer, the code the final assertion
        // reads again.
        val (mine, theirs) = balance(101, "2") to balance(102, "2")
        val screen = transfer(main, "Android Pro Start (ZT Key)")
        assertEquals(mine.toString(), screen.findViewById<TextView>(R.id.tvAvailableBalance).text.toString())
        pickRetailer(screen, "Ravi Kumar (9876500102)")
        // Moves 3 points at rate 250 with TPIN 4321.
        fill(screen, R.id.etTransferPoint to "3", R.id.etRate to "250", R.id.etTpin to "4321", R.id.etRemark to "December stock")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Points transferred successfully" }
        // For example, if the sender held 10 and the receiver 4 before, the ledger must give 7 and
        // 7 afterwards.
        assertEquals(listOf(mine - 3, theirs + 3), listOf(balance(101, "2"), balance(102, "2")))
        // A successful transfer clears the points field.
        assertEquals("", screen.findViewById<TextView>(R.id.etTransferPoint).text.toString())
    }

    @Test
    fun transferIsRefusedWithoutRetailerOrAmountAndOnAWrongTpinTooSmallABalanceOrAnotherRetailersReceiver() {
        val main = unlockedMain()
        // Ledger length before any attempt; it must be the same at the end.
        val ledger = backend.state.getAsJsonArray("walletTransactions").size()
        val screen = transfer(main, "Android Pro (Normal Key)")
        val submit = screen.findViewById<View>(R.id.btnSubmit)
        // With nothing filled, the missing retailer is reported first, and the missing amount only
        // after a retailer is picked.
        submit.performClick()
        assertEquals(screen.getString(R.string.select_retailer_), ShadowToast.getTextOfLatestToast())
        pickRetailer(screen, "Meena Shah (9876500103)")
        submit.performClick()
        assertEquals(screen.getString(R.string.enter_transfer_point_), ShadowToast.getTextOfLatestToast())
        for ((fields, message) in listOf(arrayOf(R.id.etTransferPoint to "1", R.id.etTpin to "9999") to "Invalid TPIN",
                arrayOf(R.id.etTpin to "4321", R.id.etTransferPoint to "${balance(101, "1") + 1}") to "Insufficient balance in the Android Pro (Normal Key) wallet")) {
            fill(screen, *fields)
            submit.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == message }
        }
        // Moves receiver 103 under retailer 102, so she is no longer 101's sub-retailer and the
        // server must refuse her.
        retailers().single { it["userId"].asInt == 103 }.addProperty("parentId", 102)
        fill(screen, R.id.etTransferPoint to "1")
        submit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "The receiver is not your sub-retailer" }
        assertEquals(ledger, backend.state.getAsJsonArray("walletTransactions").size())
    }
}
