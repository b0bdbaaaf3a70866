/*
 * Exercises the EMI flows that open from a device's details: adding a plan in AddEmiFragment, the
 * loan ledger in ViewLoanActivity, paying in PayLoanActivity and saving the agreement PDF. Each
 * test reaches the details through deviceDetails, which searches the devices list by customer and
 * opens the single row. It then taps an option row and builds the started intent's activity with
 * Robolectric.buildActivity or open. Results are checked against backend.state, whose device, emi
 * and emiPayments entries change when the screens submit. pick, waitForFragment and deviceDetails
 * are top-level extensions on AppTest, so they can be called from any AppTest subclass.
 */
package com.brivatro.retailer

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.AgreementActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.PayLoanActivity
import com.brivatro.retailer.ui.ViewLoanActivity
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.google.gson.JsonObject
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** EMI plans, the loan ledger, instalment payments and the agreement PDF, reached from a device's details. */
@RunWith(RobolectricTestRunner::class)
class EmiTest : AppTest() {

    @Test
    fun emiPlanAddedFromTheDeviceDetailsWithItsPickersComputedAmountsAndChecks() {
        // Each picker below waits for its list dialog through pick.
        val add = addEmiFor("Pooja Nair")
        val b = add.binding
        b.etFinanceType.performClick()
        pick("Bajaj Finance")
        assertEquals("Bajaj Finance", b.etFinanceType.text.toString())
        b.etDueDate.performClick()
        pick("5")
        b.etEMIDuration.performClick()
        pick("6 Months")
        b.etTotalAmount.setText("12000")
        b.etDownPaymentAmount.setText("2000")
        b.etOtherCharges.setText("500")
        b.etInterestRate.setText("10")
        // financed 12000 + 500 - 2000; payable 10000 + 10% + 500 = 11500 over 6 months, rounded up
        assertEquals(listOf("10500.0", "11502.0", "1917.0"),
            listOf(b.etRestAmount, b.etTotalEMIAmount, b.etEMIAmount).map { it.text.toString() })
        b.etLoanNumber.setText("LN-9001")
        b.etBrand.setText("Samsung")
        // With the model empty, saving stops at the model field's error.
        b.btnAddDevice.performClick()
        assertEquals("Device Model is required", b.etModel.error.toString())
        b.etModel.setText("A15")
        // A down payment of 13000 exceeds the 12000 price, which fails a separate check; the next
        // line restores 2000 before the real save.
        b.etDownPaymentAmount.setText("13000")
        b.btnAddDevice.performClick()
        assertEquals("Down payment cannot be greater than product price!", b.etDownPaymentAmount.error.toString())
        b.etDownPaymentAmount.setText("2000")
        b.btnAddDevice.performClick()

        // Saving is asynchronous; the device's customer_emi_detail becomes a JSON object once the
        // plan is stored.
        val device = device(1002)
        waitFor { device.has("customer_emi_detail") && device.get("customer_emi_detail").isJsonObject }
        val emi = device.getAsJsonObject("customer_emi_detail")
        // The duration is stored as "6", not as the picker's "6 Months", and the amount as
        // "1917.0".
        assertEquals(listOf("LN-9001", "Bajaj Finance", "5", "6", "1917.0"),
            listOf("loan_number", "customer_finance_type", "customer_emi_due_date", "customer_emi_duration", "customer_emi_amount")
                .map { emi.get(it).asString })
        // After saving, the fragment leaves.
        waitFor { add.isRemoving || !add.isAdded }
    }

    @Test
    fun loanLedgerShowsTheLoanAndItsPaymentsAndDeletesOneAfterConfirming() {
        // The ledger of loan 501 starts with two payments.
        val b = ledgerOf("Rahul Mehta").get().binding
        waitFor { b.rvSales.adapter?.itemCount == 2 }
        // The loan total is the sum of every emi amount; the balance is that total minus the 5100
        // paid.
        val loan = device(1001).getAsJsonArray("emi").sumOf { it.asJsonObject.get("customer_emi_amount").asDouble }
        assertEquals(listOf(money(loan), "5100", money(loan - 5100)),
            listOf(b.tvLoanCount, b.tvTotalDownPayment, b.tvBalance).map { it.text.toString() })
        // Rows exist as children only after laidOut measures and lays out the list.
        val rows = laidOut(b.rvSales)
        assertEquals("2550", rows.getChildAt(0).findViewById<TextView>(R.id.tv_amount).text.toString())
        rows.getChildAt(0).findViewById<View>(R.id.iv_delete_transaction).performClick()
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting a 2550 payment leaves 5100 - 2550 = 2550, and only TXN1003 remains.
        waitFor { b.rvSales.adapter?.itemCount == 1 }
        assertEquals("2550", b.tvTotalDownPayment.text.toString())
        assertEquals(listOf("TXN1003"), payments(501))
        laidOut(b.rvSales).getChildAt(0).findViewById<View>(R.id.iv_delete_transaction).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the last payment leaves no adapter at all, rather than an empty one.
        waitFor { b.rvSales.adapter == null }
    }

    @Test
    fun paymentRecordedFromTheLedgerRefusesEmptyOrZeroThenTheLedgerShowsIt() {
        val screen = ledgerOf("Rahul Mehta")
        val ledger = screen.get()
        waitFor { ledger.binding.rvSales.adapter?.itemCount == 2 }
        ledger.binding.fabAdd.performClick()
        val pay = open(PayLoanActivity::class.java, nextStarted(ledger))
        val amount = pay.findViewById<EditText>(R.id.etAmount)
        // An empty entry and a zero entry each get their own error, and neither adds a payment.
        for (typed in listOf("", "0")) {
            amount.setText(typed)
            pay.findViewById<View>(R.id.btnSubmit).performClick()
            assertEquals(pay.getString(if (typed.isEmpty()) R.string.please_enter_amount else R.string.please_enter_a_valid_amount_greater_than_0),
                amount.error.toString())
        }
        assertEquals(2, payments(501).size)
        amount.setText("1200")
        pay.findViewById<EditText>(R.id.etRemark).setText("Part EMI")
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        // A valid submit finishes the screen and stores the third payment.
        waitFor { pay.isFinishing }
        assertEquals(3, payments(501).size)

        // Pausing and resuming the ledger reloads it: 5100 + 1200 = 6300, and the new payment's
        // remark shows in row 0.
        screen.pause().resume()
        waitFor { ledger.binding.rvSales.adapter?.itemCount == 3 }
        assertEquals("6300", ledger.binding.tvTotalDownPayment.text.toString())
        assertEquals("Part EMI", laidOut(ledger.binding.rvSales).getChildAt(0).findViewById<TextView>(R.id.tv_remark).text.toString())
    }

    @Test
    @Config(shadows = [PdfDocumentShadow::class])
    fun agreementShowsTheLoanAndSavesItsPdfInDownloadsOpenedThroughTheFileProvider() {
        val details = deviceDetails("Rohit Sharma")
        details.binding.optionRowR0.performClick()
        // Option row R0 starts AgreementActivity, which lists one row per emi entry.
        val agreement = open(AgreementActivity::class.java, nextStarted(details.requireActivity()))
        val rows = agreement.findViewById<LinearLayout>(R.id.ll_emi)
        assertEquals(device(2001).getAsJsonArray("emi").size(), rows.childCount)
        assertTrue(agreement.findViewById<TextView>(R.id.tv_agreement_content).text.contains("Rohit Sharma"))
        // as on a device, the public Downloads folder lies in the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // A progress dialog shows while the PDF is written; a view intent follows once it closes.
        agreement.findViewById<View>(R.id.btn_download_pdf).performClick()
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        val view = nextStarted(agreement)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.qnextechnologies.retailer.fileprovider", view.data!!.authority)
        // The saved file's name starts with "Agreement_", then the customer, then "_".
        val pdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!
            .single { it.name.startsWith("Agreement_Rohit Sharma_") }
        // ISO_8859_1 maps every byte to one character, so a binary PDF decodes without errors.
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        for (line in listOf("Application No: ${agreement.applicationNo}", "Rohit Sharma", "EMI Details", "Signed by Owner"))
            // Each line is expected in the PDF as a literal string in parentheses.
            assertTrue(line, text.contains("($line)"))
    }

    // ---------------------------------------------------------------------------------------------

    private fun device(id: Int): JsonObject =
        backend.state.getAsJsonArray("devices").map { it.asJsonObject }.first { it.get("deviceId").asInt == id }

    /**
     * Gives the transaction ids of a loan's payments, in stored order.
     */
    private fun payments(loan: Int): List<String> = backend.state.getAsJsonArray("emiPayments").map { it.asJsonObject }
        .filter { it.get("customeremiId").asInt == loan }.map { it.get("transaction_id").asString }

    /**
     * A whole value prints without decimals and any other value with two: 5100.0 gives "5100", and
     * 1916.5 gives "1916.50" under a locale with a dot decimal separator.
     */
    private fun money(value: Double): String = if (value == Math.rint(value)) value.toLong().toString() else "%.2f".format(value)

    /** The device's details open the loan's ledger (ViewLoanActivity) for its EMI plan. */
    private fun ledgerOf(customer: String): ActivityController<ViewLoanActivity> {
        // Option row Q0's started intent is replayed, and setup() takes the activity through
        // create, start and resume.
        val details = deviceDetails(customer)
        details.binding.optionRowQ0.performClick()
        return Robolectric.buildActivity(ViewLoanActivity::class.java, nextStarted(details.requireActivity())).setup()
    }

    private fun addEmiFor(customer: String): AddEmiFragment {
        val details = deviceDetails(customer)
        // Option row D0 shows the fragment tagged "addEmiFragment".
        details.binding.optionRowD0.performClick()
        return waitForFragment(details.requireActivity() as MainActivity, "addEmiFragment")
    }

}

/** From the home's total count to the devices list, then the customer's row opens the details. */
fun AppTest.deviceDetails(customer: String): DeviceDetailsFragment {
    val main = unlockedMain()
    // The home's total-count tile opens the devices list.
    main.findViewById<View>(R.id.tvTotalCount).performClick()
    waitFor { main.findViewById<RecyclerView>(R.id.rvDevices)?.adapter?.itemCount?.let { it > 0 } == true }
    main.findViewById<EditText>(R.id.etSearch).setText(customer)
    val list = main.findViewById<RecyclerView>(R.id.rvDevices)
    // The customer name must match exactly one device.
    waitFor { list.adapter!!.itemCount == 1 }
    laidOut(list).getChildAt(0).findViewById<View>(R.id.cv_main).performClick()
    return waitForFragment(main, "deviceDetailsFragment")
}

/**
 * The cast is unchecked, so a wrong T fails only where the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> AppTest.waitForFragment(main: MainActivity, tag: String): T {
    // Waits for the fragment's view rather than just the fragment, so its binding can be used at
    // once.
    waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
    return main.supportFragmentManager.findFragmentByTag(tag) as T
}

/** Picks the entry from the latest list dialog, once the list has come. */
fun AppTest.pick(label: String) {
    // The list dialog can be either an appcompat or a platform AlertDialog, so both are tried.
    var list: ListView? = null
    waitFor {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        list = (dialog as? androidx.appcompat.app.AlertDialog)?.listView ?: (dialog as? android.app.AlertDialog)?.listView
        // The list fills asynchronously, so the wait lasts until the label is in the adapter and
        // the dialog is showing.
        list?.adapter?.let { a -> (0 until a.count).any { a.getItem(it).toString() == label } } == true && dialog!!.isShowing
    }
    val l = list!!
    // Clicks the first entry whose text equals the label.
    val index = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == label }
    // performItemClick goes through the list's item-click listener, as a tap would.
    l.performItemClick(l.adapter.getView(index, null, l), index, index.toLong())
}

/**
 * measure(0, 0) gives an unspecified spec, and the fixed 1080×1920 layout then creates child views
 * for the rows in view; the same list is returned.
 */
fun laidOut(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

