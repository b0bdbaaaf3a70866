/*
 * Drives the e-NACH mandate screens under Robolectric against the test backend and checks both
 * what the screens show and what the backend's `state` JSON holds afterwards. Each test reaches
 * its screen the way a user would: the dashboard's floating menu, a device's option row, or the
 * transaction history tabs. Tests trigger validation toasts or field errors before taking the
 * happy path. After creation, the newest mandate is the one with the highest `enachMandateId`, and
 * its fields are read back. Some tests edit the backend state beforehand, for example to remove
 * the retailer's KYC. The private helpers at the end open the direct mandate screen and wait for
 * the latest bottom sheet.
 */
package com.brivatro.retailer

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.brivatro.retailer.ui.DirectMandateActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.fragment.CreateEnachFragment
import com.brivatro.retailer.ui.fragment.TransactionFragment
import app.adapter.MandateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.concurrent.TimeUnit

/** Customer e-NACH mandates: direct, for a device's EMI, their status and their details. */
@RunWith(RobolectricTestRunner::class)
class EnachTest : AppTest() {

    /**
     * Covers the direct mandate flow in full: the empty form, a bad mobile number, the summary
     * total, then frequency, instalment choice, collection date, creation and the authorisation
     * page.
     */
    @Test
    fun directMandateFromTheFloatingMenuChecksComputesAndOpensTheServersAuthorisationPage() {
        val mandate = directMandate()
        val b = mandate.binding
        // The charges arrive asynchronously. Waiting for the value 10.0 keeps the clicks below
        // from running before the screen has them.
        waitFor { mandate.enachCharges == 10.0 }
        b.btnNext.performClick()
        // With every field empty, the amount check is the first to fail.
        assertEquals(mandate.getString(R.string.enter_a_valid_amount), ShadowToast.getTextOfLatestToast())
        mapOf(b.etAmount to "10000", b.etDownPayment to "2000", b.etInterestRate to "10", b.etProcessingFee to "100",
            b.etOtherCharges to "50", b.etMobile to "98123", b.etCustomerName to "Kiran Das", b.etEmail to "kiran@mail.test",
            b.etPurpose to "Mobile purchase", b.etBillDetails to "B-77").forEach { (field, text) -> field.setText(text) }
        // Every field is filled except that the mobile number has only five digits, so the mobile
        // check is now the one that fails.
        b.btnNext.performClick()
        assertEquals(mandate.getString(R.string.enter_a_valid_10_digit_mobile_number), ShadowToast.getTextOfLatestToast())
        b.etMobile.setText("9812300099")
        // With ten digits the form passes validation and shows its summary. The total traces as
        // 8000 + 800 + 100 + 50 = 8950.0.
        b.btnNext.performClick()
        // principal 8000, interest 10% of it, processing fee 100, other charges 50
        assertEquals("8950.0 • Kiran Das", b.tvSummaryTitle.text.toString())

        b.rbInstallment.isChecked = true
        b.btnNext.performClick()
        // Choosing instalments without a frequency stops the Next step at the frequency toast.
        assertEquals(mandate.getString(R.string.select_frequency__), ShadowToast.getTextOfLatestToast())
        b.etFrequency.performClick()
        // The frequency sheet's radio buttons are matched by label. Picking "Monthly" must store
        // the payment-mode code checked on the next line.
        sheet().findViewById<RadioGroup>(R.id.rgFrequency)!!.children.first { (it as RadioButton).text == "Monthly" }.performClick()
        assertEquals("MNTH", mandate.paymentMode)
        b.etInstallments.performClick()
        // The list inside the sheet is never laid out by the test itself, so it is measured and
        // laid out in a phone-sized 1080×1920 frame. This creates the child rows that getChildAt
        // reads.
        val options = sheet().findViewById<RecyclerView>(R.id.rvInstallments)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // The fifth row (index 4) offers 1492.00 monthly. Six of those give 1492 × 6 = 8952, the
        // count and total asserted below.
        assertEquals("1492.00 / monthly", options.getChildAt(4).findViewById<TextView>(R.id.tvPrice).text.toString())
        options.getChildAt(4).findViewById<RadioButton>(R.id.radioBtn).performClick()
        // The date picker's positive button accepts its preselected date. The field fills only
        // once the listener has run, hence the wait.
        b.etCollectionDateInstallment.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { b.etCollectionDateInstallment.text.isNotEmpty() }
        assertEquals("6", b.etInstallments.text.toString())
        b.btnNext.performClick()
        // The collection total is instalment times count, 1492 × 6 = 8952.0, which is 2 above the
        // 8950.0 summary total.
        assertEquals("Total collection amount: 8952.0", b.totalCollectionDetailTv.text.toString())

        b.btnCreateMandate.performClick()
        // Creating the mandate starts the status screen. Its `mandateId` extra must be the new
        // mandate's `consumer_id`.
        val status = nextStarted(mandate)
        val created = mandates().maxBy { it.get("enachMandateId").asInt }
        assertEquals(listOf("Kiran Das", "1492", "6", "8952"),
            listOf("customer_name", "emi_amount", "emiCount", "max_amount").map { created.get(it).asString })
        assertEquals(created.get("consumer_id").asString, status.getStringExtra("mandateId"))
        // Opening the status screen with that same intent makes it launch a view of the backend's
        // authorisation URL for the consumer id.
        val waiting = open(CheckEnachStatusActivity::class.java, status)
        assertEquals(backend.url() + "mandate/authorize/" + created.get("consumer_id").asString, nextStarted(waiting).dataString)
    }

    /**
     * A one-time mandate must be stored as a single collection of the whole amount.
     */
    @Test
    fun oneTimeDirectMandateIsCreatedAsOneCollectionOfTheTotal() {
        val mandate = directMandate()
        val b = mandate.binding
        // Down payment, interest, fee and charges are all zero, so the total equals the 5000
        // amount.
        mapOf(b.etAmount to "5000", b.etDownPayment to "0", b.etInterestRate to "0", b.etProcessingFee to "0",
            b.etOtherCharges to "0", b.etMobile to "9812300098", b.etCustomerName to "Lata Roy", b.etEmail to "lata@mail.test",
            b.etPurpose to "Mobile purchase", b.etBillDetails to "B-78").forEach { (field, text) -> field.setText(text) }
        b.btnNext.performClick()
        b.rbOneTime.isChecked = true
        b.etCollectionDateOneTime.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { b.etCollectionDateOneTime.text.isNotEmpty() }
        b.btnNext.performClick()
        b.btnCreateMandate.performClick()
        assertEquals(CheckEnachStatusActivity::class.java.name, nextStarted(mandate).component!!.className)
        val created = mandates().maxBy { it.get("enachMandateId").asInt }
        // Frequency "One Time" with a count of 1 means the EMI and the maximum amount are both the
        // full 5000.
        assertEquals(listOf("Lata Roy", "One Time", "1", "5000", "5000"),
            listOf("customer_name", "frequency", "emiCount", "emi_amount", "max_amount").map { created.get(it).asString })
    }

    @Test
    fun directMandateIsRefusedWithAnAlertWhileTheRetailersKycIsNotDone() {
        signedIn()
        // Deleting retailer 101's KYC record from the backend makes the direct mandate screen
        // refuse to proceed.
        backend.state.getAsJsonObject("retailerKyc").remove("101")
        val mandate = directMandate()
        // The alert appears only after the KYC lookup returns, so the test waits for it to show.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Enach KYC (Not Completed)", alert.findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        alert.findViewById<TextView>(R.id.ok_btn).performClick()
        // Dismissing the alert with OK closes the screen.
        assertTrue(mandate.isFinishing)
    }

    /**
     * Covers the countdown on the status screen, the check at the first minute mark while the
     * mandate is pending, and the result returned once it is approved.
     */
    @Test
    fun statusScreenCountsDownChecksAtTheMinuteMarksAndReturnsTheServersAnswer() {
        // the pending direct mandate of the seed, as the direct mandate screen hands it over
        signedIn()
        // The extras are the name, the consumer id and the bank URL, as the direct mandate screen
        // sends them for a pending mandate in the seed data.
        val screen = Robolectric.buildActivity(CheckEnachStatusActivity::class.java, Intent(
            RuntimeEnvironment.getApplication(), CheckEnachStatusActivity::class.java)
            .putExtra("name", "Sunil Rao").putExtra("mandateId", "CN109002")
            .putExtra("bank_url", backend.url() + "mandate/authorize/CN109002")).setup()
        val status = screen.get()
        assertEquals("Sunil Rao", status.binding.firstText.text.toString())
        // Advancing the main looper's clock by 61 seconds runs every countdown callback posted in
        // that span.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        // The regex accepts any remaining time from 01:50 to 01:59.
        assertTrue(status.binding.secondText.text.matches(Regex("01:5\\d")))
        // The first check finds the mandate still pending, so the screen must stay open.
        waitFor { status.firstCheckpointReached && !status.isFinishing }
        assertTrue(!status.isFinishing)

        // the customer approves on the bank's page
        val page = JsonParser.parseString(URL(backend.url() + "mandate/authorize/CN109002").readText()).asJsonObject
        // Fetching the page's `approve_url` plays the customer's approval on the bank page.
        URL(page.get("approve_url").asString).readText()
        // The second button checks again, now receiving the approved answer.
        status.binding.secondButton.performClick()
        waitFor { status.isFinishing }
        // The screen finishes with RESULT_OK and a `status` of "success" for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(status).resultCode)
        assertEquals("success", shadowOf(status).resultIntent.getStringExtra("status"))
    }

    /**
     * Creates a device mandate from the device's EMI: the charges checkbox, the field errors in
     * order, creation, and the status screen keyed by the device.
     */
    @Test
    fun deviceMandateFromItsEmiShowsTheChargesIsCheckedThenCreatedAndTheStatusScreenWaitsForTheDevice() {
        val details = deviceDetails("Rahul Mehta")
        val main = details.requireActivity() as MainActivity
        // The option row is clicked again on every poll until the create fragment's view exists.
        waitFor { details.binding.optionRowE0.performClick(); main.supportFragmentManager.findFragmentByTag("createEnachFragment")?.view != null }
        val enach = waitForFragment<CreateEnachFragment>(main, "createEnachFragment")
        val b = enach.binding
        assertEquals("Rahul Mehta", b.etCustomerName.text.toString())
        // the box adds the 2.36 % mandate charges to the EMI of 2550, rounded up
        b.cbDeductCharges.isChecked = true
        // Ticking the box raises the instalment: 2550 × 1.0236 = 2610.18, rounded up to 2611.0.
        assertEquals("Final Installment (incl. charges): 2611.0", b.tvFinalInstallmentInfo.text.toString())
        b.cbDeductCharges.isChecked = false
        // Unticking restores the plain EMI.
        assertEquals("Final Installment (incl. charges): 2550.0", b.tvFinalInstallmentInfo.text.toString())
        b.etCustomerEmail.setText("")
        // Each click shows only the first failing field's error: email, then purpose, then
        // frequency.
        b.btnAddEnach.performClick()
        assertEquals("Enter email", b.etCustomerEmail.error.toString())
        b.etCustomerEmail.setText("rahul@mail.test")
        b.btnAddEnach.performClick()
        assertEquals("Enter purpose", b.etPurpose.error.toString())
        b.etPurpose.setText("EMI collection")
        b.btnAddEnach.performClick()
        assertEquals("Select frequency", b.etFrequency.error.toString())
        b.etFrequency.performClick()
        pick("Monthly")
        b.btnAddEnach.performClick()
        val status = nextStarted(main)
        assertEquals(CheckEnachStatusActivity::class.java.name, status.component!!.className)
        // The status screen receives the device id rather than a mandate id.
        assertEquals("1001", status.getStringExtra("deviceId"))
        val created = mandates().maxBy { it.get("enachMandateId").asInt }
        // The new mandate is stored for device 1001, monthly, with `mandate_status` "0".
        assertEquals(listOf("1001", "Monthly", "0"), listOf("deviceId", "frequency", "mandate_status").map { created.get(it).asString })
    }

    /**
     * Opens mandate details from the e-NACH tab of the transaction history and checks the
     * customer, the mandate and its instalments.
     */
    @Test
    fun mandateDetailsOpenFromTheEnachHistoryWithTheCustomerTheMandateAndItsInstalments() {
        val main = unlockedMain()
        main.findViewById<android.view.View>(R.id.transactionHistory).performClick()
        val history = waitForFragment<TransactionFragment>(main, "transactionFragment")
        // The third tab (index 2) lists mandates. The adapter is swapped in asynchronously, hence
        // the wait.
        history.binding.tabLayout.getTabAt(2)!!.select()
        waitFor { history.binding.recyclerView.adapter is MandateAdapter }
        val rows = laidOut(history.binding.recyclerView)
        // The row is found by customer name, so row order does not matter. A missing row fails
        // with a clear message.
        val row = rows.children.firstOrNull { it.findViewById<TextView>(R.id.tvCustomerName).text.contains("Meena Gupta") }
            ?: error("no row of Meena Gupta")
        row.findViewById<android.view.View>(R.id.btnViewMore).performClick()
        val details = open(MandateDetailsActivity::class.java, nextStarted(main))
        waitFor { details.binding.customerName.text.toString() == "Meena Gupta" }
        // Mobile, maximum amount, frequency, "EMI X count" and status are read in that order.
        assertEquals(listOf("9812300011", "8604", "Monthly", "1434 X 6", "Approved"),
            with(details.binding) { listOf(customerMobile, maxAmount, frequency, emiInfo, statusView) }.map { it.text.toString() })
        // The instalment list fills after the details load, so its single row is awaited.
        waitFor { details.binding.rvInstallments.adapter?.itemCount == 1 }
    }

    // ---------------------------------------------------------------------------------------------

    private fun mandates(): List<JsonObject> = backend.state.getAsJsonArray("mandates").map { it.asJsonObject }

    /** From the dashboard's floating menu to the direct mandate screen. */
    private fun directMandate(): DirectMandateActivity {
        // Floating button first, then the e-NACH entry; the started intent is then opened as the
        // direct mandate screen.
        val main = unlockedMain()
        main.findViewById<android.view.View>(R.id.mainFab).performClick()
        main.binding.btnAddEnach.performClick()
        return open(DirectMandateActivity::class.java, nextStarted(main))
    }

    private fun sheet(): Dialog {
        // Other dialogs may be the latest, so the wait continues until a shown bottom sheet is the
        // latest dialog.
        waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
}
