/*
 * Drives the retailer dashboard's devices list, profile and transactions pages under Robolectric,
 * starting from an unlocked MainActivity and moving on by clicking home tiles. The shown rows,
 * counters and labels are compared with counts worked out from backend.state for retailer 101.
 * Loading is asynchronous, and a reload swaps the RecyclerView's adapter. So the helpers devices,
 * waitRows and row poll through waitFor and always read the list's current adapter rather than
 * keep one. Some tests edit backend.state objects in place or cut the network through the
 * ConnectivityManager shadow, and their later expectations depend on those edits.
 */
package com.brivatro.retailer

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DeviceListAdapter
import app.adapter.DiagnosticsAdapter
import app.adapter.EmiTransactionAdapter
import app.adapter.LedgerAdapter
import app.adapter.MandateAdapter
import app.adapter.ParentalAdapter
import app.adapter.ParentalAdapter2
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.brivatro.retailer.ui.fragment.TransactionFragment
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The dashboard's devices list, profile and transactions pages. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest : AppTest() {

    /** The retailer's devices in the stand-in. */
    private fun mine(): List<JsonObject> =
        backend.state.getAsJsonArray("devices").map { it.asJsonObject }.filter { it.get("userId").asInt == 101 }

    /**
     * Gives "" for a missing key or a JSON null, so comparisons such as == "2" just come out false
     * instead of throwing.
     */
    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    /** Home's device list tile opens the devices page; the list from the server is shown. */
    private fun devices(main: MainActivity = unlockedMain()): DevicesFragment {
        // Waits first for the fragment tagged "devicesFragment" to resume, then for the whole
        // unfiltered list, so callers can compare row counts at once.
        main.findViewById<View>(R.id.deviceList).performClick()
        waitFor { (main.supportFragmentManager.findFragmentByTag("devicesFragment") as? DevicesFragment)?.isResumed == true }
        val fragment = main.supportFragmentManager.findFragmentByTag("devicesFragment") as DevicesFragment
        // The adapter stays null until the list has loaded, hence the safe call.
        waitFor { fragment.binding.rvDevices.adapter?.itemCount == mine().size }
        return fragment
    }

    /**
     * Reads the count at once, with no waiting; it is used right after typing a search, where the
     * assertions expect the current adapter to filter without a reload.
     */
    private fun rows(fragment: DevicesFragment) = fragment.binding.rvDevices.adapter!!.itemCount

    /** Waits until the list shows [count] rows (a reload replaces the adapter). */
    private fun waitRows(fragment: DevicesFragment, count: Int) = waitFor { fragment.binding.rvDevices.adapter?.itemCount == count }

    /**
     * RecyclerView only binds holders near the visible window, so an off-screen position has no
     * holder until the scroll is laid out; the wait covers that gap.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun devicesListCountsSearchGridSheetFiltersAndReset() {
        val fragment = devices()
        val binding = fragment.binding
        // Every counter is filled when the list arrives, so the other three are read only after
        // the total is seen.
        waitFor { binding.llDevicesTotalDevices.text.toString() == mine().size.toString() }
        // The active counter must equal the devices with deviceStatus "2", the inactive one those
        // with "4", and the locked one those with "deivce_lock" "1".
        assertEquals(mine().count { it.str("deviceStatus") == "2" }.toString(), binding.llDevicesActiveDevices.text.toString())
        assertEquals(mine().count { it.str("deviceStatus") == "4" }.toString(), binding.llDevicesInactiveDevices.text.toString())
        assertEquals(mine().count { it.str("deivce_lock") == "1" }.toString(), binding.llDevicesLockDevices.text.toString())

        // The query is lower case and is compared with the lowercased account_id, so matching on
        // account_id ignores case and accepts part of the id.
        binding.etSearch.setText("lk100")
        assertEquals(mine().count { it.str("account_id").lowercase().contains("lk100") }, rows(fragment))
        // Expects the fourth device's phone number to match exactly one row.
        val phone = mine()[3].str("phoneNumber")
        binding.etSearch.setText(phone)
        assertEquals(1, rows(fragment))
        // Each value is typed in upper case and must still find one row, which shows that matching
        // on serial, IMEI and userName ignores case.
        for (field in listOf("serial_number", "imei_no1", "userName")) {
            binding.etSearch.setText(mine()[5].str(field).uppercase())
            assertEquals(field, 1, rows(fragment))
        }
        // Clearing the query brings every row back.
        binding.etSearch.setText("")
        assertEquals(mine().size, rows(fragment))

        // Turning the switch on gives a two-span grid; turning it off goes back to a manager that
        // is not a GridLayoutManager.
        binding.switchToggle.isChecked = true
        assertEquals(2, (binding.rvDevices.layoutManager as GridLayoutManager).spanCount)
        binding.switchToggle.isChecked = false
        assertFalse(binding.rvDevices.layoutManager is GridLayoutManager)

        // The sheet's three choices must combine: active ("2"), unlocked ("deivce_lock" "2") and
        // no mandate at all for the device.
        binding.ivSort.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.txtActive)!!.performClick()
        sheet.findViewById<View>(R.id.txtUnlock)!!.performClick()
        sheet.findViewById<View>(R.id.txtEnachNotApplied)!!.performClick()
        sheet.findViewById<Button>(R.id.btnApply)!!.performClick()
        // Collects the deviceIds of every mandate, for all users, because the expected count only
        // asks whether a device has one.
        val mandated = backend.state.getAsJsonArray("mandates").map { it.asJsonObject.str("deviceId") }
        val expected = mine().count { it.str("deviceStatus") == "2" && it.str("deivce_lock") == "2" && it.str("deviceId") !in mandated }
        waitRows(fragment, expected)
        // Guards against a trivial pass: the filter has to narrow the list without emptying it.
        assertTrue(expected in 1 until mine().size)

        // Reset on the filter panel drops the sheet's choices and reloads the full list.
        binding.ivFilter.performClick()
        assertTrue(binding.llFilterControl.isShown)
        binding.tvReset.performClick()
        waitRows(fragment, mine().size)
    }

    @Test
    fun dateRangesTodayThisMonthAndCustomWhoseEndCantPrecedeTheStart() {
        val fragment = devices()
        val binding = fragment.binding
        val root = binding.root
        // Compares the first ten characters of created_at, the yyyy-MM-dd part, as strings. ISO
        // dates sort in date order, so the string range equals the date range.
        val inRange = { from: String, to: String -> mine().count { it.str("created_at").take(10) in from..to } }
        val today = LocalDate.now()
        binding.ivFilter.performClick()
        root.findViewById<RadioButton>(R.id.radioCurrentMonth).performClick()
        // The current month runs from day 1 to lengthOfMonth; in a 30-day month the range is day 1
        // to day 30.
        waitRows(fragment, inRange(today.withDayOfMonth(1).toString(), today.withDayOfMonth(today.lengthOfMonth()).toString()))
        // Both date fields show ISO dates.
        assertEquals("${today.withDayOfMonth(1)} ${today.withDayOfMonth(today.lengthOfMonth())}", "${binding.tvStartDate.text} ${binding.tvEndDate.text}")
        root.findViewById<RadioButton>(R.id.radioToday).performClick()
        waitRows(fragment, inRange(today.toString(), today.toString()))
        assertEquals("$today $today", "${binding.tvStartDate.text} ${binding.tvEndDate.text}")

        binding.tvReset.performClick()
        waitRows(fragment, mine().size)
        // Custom range shows both date fields. Tapping the end before any start is chosen only
        // raises a toast.
        root.findViewById<RadioButton>(R.id.radioCustomDate).performClick()
        assertTrue(binding.llStartDate.isShown && binding.llEndDate.isShown)
        binding.llEndDate.performClick()
        assertEquals(fragment.getString(R.string.please_select_start_date_first), ShadowToast.getTextOfLatestToast())

        val start = today.minusDays(10)
        pick(binding.llStartDate, start)
        assertEquals(start.toString(), binding.tvStartDate.text.toString())
        binding.llEndDate.performClick()
        val endPicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // minDate is in epoch milliseconds. Converted in the system zone back to a LocalDate, it
        // must equal the chosen start, so days before the start cannot be picked.
        assertEquals(start, java.time.Instant.ofEpochMilli(endPicker.datePicker.minDate).atZone(java.time.ZoneId.systemDefault()).toLocalDate())
        endPicker.dismiss()
        pick(binding.llEndDate, today.minusDays(2))
        waitRows(fragment, inRange(start.toString(), today.minusDays(2).toString()))
        // A start of today-1 falls after the end of today-2, so the end is cleared.
        pick(binding.llStartDate, today.minusDays(1))
        assertEquals("", binding.tvEndDate.text.toString())
        // a start on the end's own day keeps the end
        pick(binding.llEndDate, today)
        pick(binding.llStartDate, today)
        assertEquals(today.toString(), binding.tvEndDate.text.toString())
    }

    /** Opens the date picker of [field], sets [date] and confirms it. */
    private fun pick(field: View, date: LocalDate) {
        // The field's click is expected to open a DatePickerDialog, which becomes the latest
        // dialog.
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from 0, hence monthValue - 1; for example, March (3)
        // becomes 2.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper's pending work so the date listener's effects are visible before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listTypesLoadTheirListsFromTheServer() {
        val fragment = devices()
        val binding = fragment.binding
        // Parental registrations key the user as "user_id", while devices and diagnostics use
        // "userId".
        val keys = backend.state.getAsJsonArray("parentalRegistrations").map { it.asJsonObject }.filter { it.get("user_id").asInt == 101 }
        val diagnostics = backend.state.getAsJsonArray("diagnosticsDevices").count { it.asJsonObject.get("userId").asInt == 101 }
        // Each triple holds a menu label, the adapter class the list should switch to and the
        // expected row count. Key type 8 maps to Parental Starter, 10 to Parental Pro, 9 to Anti
        // Theft, 6 to Google T.V. and 12 to IPHONE.
        val types = listOf(
            Triple("Parental Starter", ParentalAdapter2::class.java, keys.count { it.str("keyType") == "8" }),
            Triple("Parental Pro", ParentalAdapter2::class.java, keys.count { it.str("keyType") == "10" }),
            Triple("Diagnostics Devices", DiagnosticsAdapter::class.java, diagnostics),
            Triple("Anti Theft", ParentalAdapter::class.java, keys.count { it.str("keyType") == "9" }),
            Triple("Google T.V.", DeviceListAdapter::class.java, mine().count { it.str("keyType") == "6" }),
            Triple("IPHONE", DeviceListAdapter::class.java, mine().count { it.str("keyType") == "12" }),
            Triple("Devices", DeviceListAdapter::class.java, mine().size))
        // indexOf gives -1 for a label the dialog lacks, so the item click would miss.
        for ((label, adapter, count) in types) {
            binding.btnFilter.performClick()
            val picker = ShadowAlertDialog.getLatestAlertDialog()
            shadowOf(picker).clickOnItem(shadowOf(picker).items.indexOf(label))
            assertEquals(label, binding.btnFilter.text.toString())
            // Waits on both the adapter's class and its count, because the new adapter arrives
            // with the reload.
            waitFor { adapter.isInstance(binding.rvDevices.adapter) && binding.rvDevices.adapter!!.itemCount == count }
            // A zero count would make the check vacuous, so each type must have rows.
            assertTrue(count > 0)
            // The grid switch is shown only for types listed by DeviceListAdapter.
            assertEquals(adapter == DeviceListAdapter::class.java, binding.switchToggle.isShown)
        }

        // Google TV's reloads keep its key type: the sheet's Apply, Reset, today and a custom range
        val today = LocalDate.now()
        // Only the Google T.V. devices, keyType "6".
        val tv = mine().filter { it.str("keyType") == "6" }
        // Dates one TV device and one non-TV device today. If the key type were lost on reload,
        // the today filter would give 2 rows instead of 1.
        for (device in listOf(tv[0], mine().first { it.str("keyType") != "6" })) device.addProperty("created_at", "$today 10:00:00")
        binding.btnFilter.performClick()
        ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(shadowOf(it).items.indexOf("Google T.V.")) }
        waitRows(fragment, tv.size)
        binding.ivSort.performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).run { findViewById<View>(R.id.txtLock)!!.performClick(); findViewById<View>(R.id.btnApply)!!.performClick() }
        // With Lock chosen on the sheet, only the TV devices whose "deivce_lock" is "1" remain.
        waitRows(fragment, tv.count { it.str("deivce_lock") == "1" })
        binding.tvReset.performClick()
        waitRows(fragment, tv.size)
        binding.root.findViewById<RadioButton>(R.id.radioToday).performClick()
        // Expects one row: only the TV device dated today, not the non-TV one.
        waitRows(fragment, 1)
        binding.root.findViewById<RadioButton>(R.id.radioCustomDate).performClick()
        // A range from the earliest TV created_at up to today covers every TV device.
        pick(binding.llStartDate, LocalDate.parse(tv.minOf { it.str("created_at").take(10) }))
        pick(binding.llEndDate, today)
        waitRows(fragment, tv.size)
        // After every reload the menu label still reads the chosen type.
        assertEquals("Google T.V.", binding.btnFilter.text.toString())
    }

    @Test
    fun aRowLocksAndUnlocksItsActiveDeviceUnderASearchAndOfflineSaysSo() {
        val fragment = devices()
        val list = fragment.binding.rvDevices
        val adapter = list.adapter as DeviceListAdapter
        // The list is ordered newest first. created_at strings of the form yyyy-MM-dd HH:mm:ss
        // sort chronologically, so this descending sort matches it.
        val shown = mine().sortedByDescending { it.str("created_at") }
        // Takes the first active, unlocked device, which is the one that offers Lock.
        val position = shown.indexOfFirst { it.str("deviceStatus") == "2" && it.str("deivce_lock") == "2" }
        val device = shown[position]
        // A row whose device is not active hides its lock button.
        assertFalse(row(list, shown.indexOfFirst { it.str("deviceStatus") != "2" }).findViewById<View>(R.id.btnLockUnlock).isShown)
        // searched, the device is the first row shown, another one the first of the whole list
        assertTrue(position > 0)
        // Searching its serial leaves only this device, at row 0.
        fragment.binding.etSearch.setText(device.str("serial_number"))
        waitFor { adapter.itemCount == 1 }
        // Looks the row up again on each call, since the holder can be rebound.
        val button = { row(list, 0).findViewById<Button>(R.id.btnLockUnlock) }
        assertEquals(fragment.getString(R.string.lock_device), button().text.toString())

        // Locking sets "deivce_lock" to "1" in the backend, and the row then shows Unlock and the
        // state "Lock".
        button().performClick()
        waitFor { button().text.toString() == fragment.getString(R.string.unlock_device) }
        assertEquals("1", device.str("deivce_lock"))
        assertEquals("Lock", row(list, 0).findViewById<TextView>(R.id.tv_state).text.toString())
        // The row is updated in place; the list is not reloaded.
        assertTrue(list.adapter === adapter)
        button().performClick()
        waitFor { button().text.toString() == fragment.getString(R.string.lock_device) }
        assertEquals("2", device.str("deivce_lock"))

        // With no active network, the tap only shows the no-connection toast and the lock value
        // stays "2".
        shadowOf(fragment.requireActivity().getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        button().performClick()
        assertEquals(fragment.getString(R.string.no_internet_connection_), ShadowToast.getTextOfLatestToast())
        assertEquals("2", device.str("deivce_lock"))
    }

    @Test
    fun aLockTheServerRefusesLeavesTheRowAndOfflineTheListIsNotRequested() {
        val fragment = devices()
        val list = fragment.binding.rvDevices
        val shown = mine().sortedByDescending { it.str("created_at") }
        val position = shown.indexOfFirst { it.str("deviceStatus") == "2" && it.str("deivce_lock") == "2" }
        // Changes only the backend record, so the row still offers Lock while the backend now
        // holds deviceStatus "3".
        shown[position].addProperty("deviceStatus", "3")
        row(list, position).findViewById<Button>(R.id.btnLockUnlock).performClick()
        // Waits for the command's outcome: runCommand is set and deviceStatus reports false.
        waitFor { fragment.deviceViewModel.runCommand.value != null && fragment.deviceViewModel.deviceStatus.value == false }
        // A refused command leaves the button text and the stored lock value unchanged.
        assertEquals(fragment.getString(R.string.lock_device), row(list, position).findViewById<Button>(R.id.btnLockUnlock).text.toString())
        assertEquals("2", shown[position].str("deivce_lock"))

        val main = fragment.requireActivity() as MainActivity
        // Back to home, then reopens the list with the network cut.
        main.supportFragmentManager.popBackStack()
        waitFor { main.findViewById<View>(R.id.deviceList)?.isShown == true }
        shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.deviceList).performClick()
        waitFor { (main.supportFragmentManager.findFragmentByTag("devicesFragment") as? DevicesFragment)?.isResumed == true }
        val offline = main.supportFragmentManager.findFragmentByTag("devicesFragment") as DevicesFragment
        // Runs pending main-looper work first, so a null adapter means no list was ever set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, offline.binding.rvDevices.adapter)
    }

    @Test
    fun aRowOpensTheDeviceDetailsAndBackKeepsTheScrollAndASelfieIsPreviewed() {
        val main = unlockedMain()
        val fragment = devices(main)
        val list = fragment.binding.rvDevices
        val shown = mine().sortedByDescending { it.str("created_at") }
        // Third from the end, so reaching it scrolls the list; first > 0 confirms the scroll.
        val position = shown.size - 3
        val opened = row(list, position)
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertTrue(first > 0)
        opened.findViewById<View>(R.id.cv_main).performClick()
        waitFor { (main.supportFragmentManager.findFragmentByTag("deviceDetailsFragment") as? DeviceDetailsFragment)?.isResumed == true }
        val details = main.supportFragmentManager.findFragmentByTag("deviceDetailsFragment") as DeviceDetailsFragment
        // The details fragment receives the deviceId of the tapped row.
        assertEquals(shown[position].get("deviceId").asInt, details.deviceItem.deviceId)

        // Back rebuilds the list's view. The wait covers both the reload and the restored first
        // visible position.
        main.onBackPressed()
        waitFor { fragment.view != null && fragment.isResumed && fragment.binding.rvDevices.adapter?.itemCount == shown.size }
        waitFor { (fragment.binding.rvDevices.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == first }

        // The first row whose customerSelfi is not empty.
        val withSelfie = shown.indexOfFirst { it.str("customerSelfi").isNotEmpty() }
        val image = row(fragment.binding.rvDevices, withSelfie).findViewById<android.widget.ImageView>(R.id.imgProfile)
        val placeholder = main.getDrawable(R.drawable.ic_person_placeholder)!!.intrinsicWidth
        // The loaded image counts as present once its bitmap width differs from the placeholder
        // drawable's intrinsic width.
        waitFor { (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.width != placeholder } == true }
        image.performClick()
        // Tapping the image shows a platform AlertDialog titled "Image Preview", and its negative
        // button closes it.
        val preview = ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Image Preview", shadowOf(preview).title.toString())
        preview.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !preview.isShowing }
    }

    @Test
    fun profileShowsDetailsAndKycStatusGeneratesAVerificationCodeAndItsMenuOpensItsScreens() {
        // Sets the KYC status before launch so the profile reads "3", which the label shows as
        // "Enach KYC (Rejected)".
        backend.state.getAsJsonObject("retailerKyc").getAsJsonObject("101").addProperty("kycApproveStatus", "3")
        val main = unlockedMain()
        main.findViewById<View>(R.id.profile).performClick()
        waitFor { (main.supportFragmentManager.findFragmentByTag("profileFragment") as? ProfileFragment)?.isResumed == true }
        waitFor { main.findViewById<TextView>(R.id.tvPhone).text.toString() == "Phone: 9876543210" }
        assertEquals("Email: asha@shop.test", main.findViewById<TextView>(R.id.tvEmail).text.toString())
        assertEquals("Company: Asha Mobiles", main.findViewById<TextView>(R.id.tvCompany).text.toString())
        assertEquals("City: New Delhi, Delhi", main.findViewById<TextView>(R.id.tvCity).text.toString())
        val ledger = backend.state.getAsJsonArray("walletTransactions").map { it.asJsonObject }.filter { it.get("wallet_for_id").asInt == 101 }
        // Balance is credits minus debits, with a missing field counted as 0; for example, entries
        // with credit 500 and debit 200 give 300.
        val balance = ledger.sumOf { (it.get("wallet_amount_credit")?.asInt ?: 0) - (it.get("wallet_amount_debit")?.asInt ?: 0) }
        assertEquals("Available Balance: $balance", main.findViewById<TextView>(R.id.tvBalance).text.toString())
        waitFor { main.findViewById<TextView>(R.id.tvUpdate).text.toString() == "Enach KYC (Rejected)" }

        main.findViewById<View>(R.id.tvGenerateVerificationCode).performClick()
        // Waits until the latest dialog is a showing appcompat AlertDialog, so a dialog of another
        // type is not read by mistake.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        // The code is read from the backend after generation and must match the message shown.
        val code = backend.state.getAsJsonObject("retailerProfiles").getAsJsonObject("101").get("verificationCode").asString
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Your verification code is: $code", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()

        // Each menu entry starts its screen; nextStarted gives the intent that the click started.
        for ((entry, screen) in listOf(R.id.ivSupport to CustomerSupportActivity::class.java, R.id.tvSetMpin to SetMpinActivity::class.java,
                R.id.tvSetPassword to ChangePasswordActivity::class.java, R.id.tvPaymentQr to QRUpdateActivity::class.java)) {
            main.findViewById<View>(entry).performClick()
            val next = nextStarted(main)
            assertEquals(screen.name, next.component!!.className)
            // The payment QR screen also receives the retailer's UPI id as the "UpiId" extra.
            if (screen == QRUpdateActivity::class.java) assertEquals("ashamobiles@upi", next.getStringExtra("UpiId"))
        }
        // The KYC label opens the fragment tagged "personalDetailsFragment".
        main.findViewById<View>(R.id.tvUpdate).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("personalDetailsFragment")?.isAdded == true }
    }

    @Test
    fun transactionsLedgerFiltersCreditDebitEmisAndMandatesAreSearchedAndAMandateOpens() {
        val main = unlockedMain()
        main.findViewById<View>(R.id.transactionHistory).performClick()
        waitFor { (main.supportFragmentManager.findFragmentByTag("transactionFragment") as? TransactionFragment)?.isResumed == true }
        val fragment = main.supportFragmentManager.findFragmentByTag("transactionFragment") as TransactionFragment
        val binding = fragment.binding
        val ledger = backend.state.getAsJsonArray("walletTransactions").map { it.asJsonObject }.filter { it.get("wallet_for_id").asInt == 101 }
        // Opens on the Credit ledger: only entries whose wallet_log_type is 1.
        waitFor { (binding.recyclerView.adapter as? LedgerAdapter)?.itemCount == ledger.count { it.get("wallet_log_type").asInt == 1 } }
        assertEquals("Credit", binding.tvTransactionType.text.toString())
        binding.btnFilter.performClick()
        // Item 1 is Debit, which lists every other log type, and the count is read without
        // waiting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(ledger.count { it.get("wallet_log_type").asInt != 1 }, binding.recyclerView.adapter!!.itemCount)
        assertEquals(fragment.getString(R.string.debit), binding.tvTransactionType.text.toString())

        // Tab 1 lists EMIs with a search box. More than one row is awaited so that a name search
        // can narrow the list.
        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(binding.transactionSearch.isShown)
        waitFor { (binding.recyclerView.adapter as? EmiTransactionAdapter)?.itemCount?.let { it > 1 } == true }
        val emis = binding.recyclerView.adapter as EmiTransactionAdapter
        // allItems keeps the unfiltered rows, so the expected count comes from it.
        val name = emis.allItems[0].Customer_Name!!
        binding.etSearch.setText(name)
        assertEquals(emis.allItems.count { it.Customer_Name == name }, emis.itemCount)

        // Switching to tab 2 clears the search text.
        binding.tabLayout.getTabAt(2)!!.select()
        assertEquals("", binding.etSearch.text.toString())
        val mandates = backend.state.getAsJsonArray("mandates").map { it.asJsonObject }.filter { it.get("userId").asInt == 101 }
        waitFor { (binding.recyclerView.adapter as? MandateAdapter)?.itemCount == mandates.size }
        val mandate = mandates.first()
        // The mandate's mobile number must match one row. Its View more button starts
        // MandateDetailsActivity with consumer_id as "customerid" and with enachMandateId.
        binding.etSearch.setText(mandate.str("customer_mobile"))
        assertEquals(1, binding.recyclerView.adapter!!.itemCount)
        row(binding.recyclerView, 0).findViewById<View>(R.id.btnViewMore).performClick()
        val next = nextStarted(main)
        assertEquals(MandateDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(mandate.str("consumer_id"), next.getStringExtra("customerid"))
        assertEquals(mandate.get("enachMandateId").asString, next.getStringExtra("enachMandateId"))
    }
}
