/*
 * Opens one customer device from the dashboard's devices list and checks what its details screen
 * shows and what each switch, option row and dialog does. Most checks read the device records in
 * backend.state that the app's requests change. details and row search for a serial number, open
 * its row and wait until the status and key type have loaded and commandHit reads false. answer,
 * mpin and input drive the dialogs that actions open. Device 2002 is the one searched as
 * ZY22GH7K9P, 2001 is R58M12ABCDE and 2007 is F2LXK9QP1234.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.AppLockActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.CreateEnachFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import com.google.gson.JsonArray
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
import java.time.Duration

/** One customer device, opened from the devices list: what it shows and the actions on it. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailsTest : AppTest() {

    /** From the dashboard to the devices list, searched for the serial number, its row opened. */
    private fun details(serial: String): DeviceDetailsFragment {
        val main = unlockedMain()
        // The devices list is reached through the dashboard link, and it must be resumed before
        // its views are used.
        main.findViewById<View>(R.id.deviceList).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("devicesFragment")?.isResumed == true }
        return row(main, serial)
    }

    /** On the devices list: the row of the device with that serial number opened, loaded. */
    private fun row(main: MainActivity, serial: String): DeviceDetailsFragment {
        // The search starts only once the list has an adapter, so it filters loaded data.
        waitFor { main.findViewById<RecyclerView>(R.id.rvDevices)?.adapter != null }
        val rows = main.findViewById<RecyclerView>(R.id.rvDevices)
        main.findViewById<EditText>(R.id.etSearch).setText(serial)
        // The search must narrow the list to exactly one row, and that row must be laid out before
        // it is clicked. A serial that matches several devices keeps this waiting until AppTest's
        // 30-second timeout.
        waitFor { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cv_main).performClick()
        var details: DeviceDetailsFragment? = null
        // The fragment is captured inside the wait so that the same instance is used for the load
        // checks below.
        waitFor {
            details = main.supportFragmentManager.findFragmentByTag("deviceDetailsFragment") as DeviceDetailsFragment?
            details?.isResumed == true
        }
        // Status and key type text come from the device reply, and both must be non-empty before a
        // test reads the screen.
        waitFor { details!!.binding.statusText.text.isNotEmpty() && details!!.binding.tvKeyTypeName.text.isNotEmpty() }
        // The method returns only once commandHit reads false, after the texts have loaded.
        waitFor { !details!!.commandHit }
        return details!!
    }

    /**
     * Finds the backend record by deviceId; first throws if no record matches, so a wrong id fails
     * the test immediately.
     */
    private fun device(id: Int) = backend.state.getAsJsonArray("devices").map { it.asJsonObject }
        .first { it.get("deviceId").asInt == id }

    /**
     * Device values are compared as strings; for example, deviceStatus is read as "4", not 4.
     */
    private fun field(id: Int, name: String) = device(id).get(name).asString

    /**
     * Searches the view tree depth-first for the first EditText, so a dialog's input is found
     * however deeply its layout nests it; the result is null if there is none.
     */
    private fun View.input(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).input() } }

    /** Types into the latest alert's field, if given, and clicks its button. */
    private fun answer(which: Int, typed: String? = null) {
        // Idling first lets a dialog opened by the preceding click actually show before the
        // search.
        shadowOf(Looper.getMainLooper()).idle()
        // The last shown alert of either kind, framework or AppCompat, is taken, and its button is
        // fetched through whichever type it is.
        val dialog = ShadowDialog.getShownDialogs().last { it is AlertDialog || it is androidx.appcompat.app.AlertDialog }
        // An empty string still sets the text, which is how tests submit a blank field; null
        // leaves the field untouched.
        if (typed != null) dialog.window!!.decorView.input()!!.setText(typed)
        ((dialog as? AlertDialog)?.getButton(which) ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        // Idling after the click lets the dialog's handlers run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun detailsShowTheDeviceCustomerEmiSummaryKeyTypeLocationsSimHistoryAndCodes() {
        // requireView gives the loaded details screen, and text reads each TextView in it by id.
        val view = details("ZY22GH7K9P").requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("Priya Nair", text(R.id.nameText))
        assertEquals("Mobile: 9822233344", text(R.id.phoneText))
        assertEquals("Status: Active", text(R.id.statusText))
        assertEquals("Android Pro Start (ZT Key)", text(R.id.tvKeyTypeName))
        // The EMI amounts arrive with their own reply, so the paid amount is polled first. Paid
        // 5600 plus pending 11200 makes the total 16800, and a progress of 33 matches 5600 of
        // 16800 as a whole percent.
        waitFor { text(R.id.tvPaidAmount) == "5600" }
        assertEquals("11200", text(R.id.tvPendingAmount))
        assertEquals("16800", text(R.id.tvTotalEmiAmount))
        assertEquals("3 Month", text(R.id.tvEmiDuration))
        assertEquals("12 %", text(R.id.tvInterestRate))
        assertEquals(33, view.findViewById<ProgressBar>(R.id.loadingBar).progress)
        // settingRowD holds one child per EMI row (used as such in the EMI test) and settingRowJ
        // one per location, each with a map button.
        assertEquals(3, view.findViewById<ViewGroup>(R.id.settingRowD).childCount)
        assertEquals(1, view.findViewById<ViewGroup>(R.id.settingRowJ).childCount)
        // The SIM history and codes lists must each hold two entries from the seeded device.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.rvSimHistory).adapter!!.itemCount)
        assertEquals(2, view.findViewById<RecyclerView>(R.id.rvCodes).adapter!!.itemCount)
    }

    @Test
    fun switchesSendTheirCommandsAndTheNextViewShowsThem() {
        val details = details("ZY22GH7K9P")
        val b = details.binding
        // Each switch is paired with the device field it must change; deivce_lock is the field
        // name as the backend stores it.
        val fields = listOf(b.switchR0 to "app_lock", b.switchS0 to "deivce_lock", b.switchT0 to "ultimateLock",
            b.switchV0 to "camera_lock", b.switchW0 to "outgoing_call_block", b.switchX0 to "wallpaperEnable",
            b.switchY0 to "gps_enable", b.switchZ0 to "appLauncher", b.switchA1 to "autoDeviceLock")
        // Each click is followed by a wait for that field to change, so requests are checked one
        // at a time rather than all at once.
        for ((switch, name) in fields) {
            val before = field(2002, name)
            switch.performClick()
            waitFor { field(2002, name) != before }
        }
        // After one toggle every field reads "1" except gps_enable, which ends at "2".
        assertEquals(listOf("1", "1", "1", "1", "1", "1", "2", "1", "1"), fields.map { field(2002, it.second) })
        // Turning on the wallpaper must also store a wallpaper URL ending in the expected upload
        // path.
        assertTrue(field(2002, "wallpaperUrl").endsWith("upload/wallpaper/emi-due.png"))

        // switchU0 asks for a PIN in a dialog; the typed 1234 must be stored as pin, with pinLock
        // set to "1".
        b.switchU0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE, "1234")
        waitFor { field(2002, "pinLock") == "1" }
        assertEquals("1234", field(2002, "pin"))

        val main = details.requireActivity() as MainActivity
        // Popping back to the list and reopening the row builds a fresh details screen, so the
        // switch states checked below reflect the backend's current values.
        main.supportFragmentManager.popBackStack()
        val again = row(main, "ZY22GH7K9P").binding
        val shown = listOf(again.switchR0, again.switchS0, again.switchT0, again.switchU0, again.switchV0,
            again.switchW0, again.switchX0, again.switchY0, again.switchZ0, again.switchA1).map { it.isChecked }
        // The order follows the list above with switchU0 fourth. The gps_enable and appLauncher
        // switches show unchecked even though their fields changed.
        assertEquals(listOf(true, true, true, true, true, true, true, false, false, true), shown)
    }

    @Test
    fun pinLockTakesOnlyFourOrSixDigits() {
        val b = details("ZY22GH7K9P").binding
        b.switchU0.performClick()
        // A five-digit PIN is refused with a toast, and pinLock keeps its seeded "2".
        answer(AlertDialog.BUTTON_POSITIVE, "12345")
        assertEquals("Please enter 4 or 6 digit PIN", toast())
        assertEquals("2", field(2002, "pinLock"))
    }

    @Test
    fun inactivateActivateNoteEmiAlertAndUninstall() {
        val b = details("ZY22GH7K9P").binding
        // Each option row asks for confirmation first. Status goes to "4" after the first row and
        // back to "2" after the second.
        b.optionRowI0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        waitFor { field(2002, "deviceStatus") == "4" }
        b.optionRowH0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        waitFor { field(2002, "deviceStatus") == "2" }

        b.optionRowJ0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE, "Call after 5 pm")
        waitFor { field(2002, "userNote") == "Call after 5 pm" }
        // The EMI alert dialog is submitted blank, yet EMIAlert must still become "5600".
        b.optionRowF0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE, "")
        waitFor { field(2002, "EMIAlert") == "5600" }

        // The next row sets status "3", and the save button then refreshes the screen to "Status:
        // Uninstall".
        b.optionRowG0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        waitFor { field(2002, "deviceStatus") == "3" }
        b.saveButton.performClick()
        waitFor { b.statusText.text.toString() == "Status: Uninstall" }
    }

    @Test
    fun aLockedDeviceIsNeitherUninstalledNorInactivatedAndANoteMayNotBeEmpty() {
        val b = details("R58M12ABCDE").binding
        // On the locked device, both rows are refused with the same toast after their
        // confirmation.
        for (row in listOf(b.optionRowG0, b.optionRowI0)) {
            row.performClick()
            answer(AlertDialog.BUTTON_POSITIVE)
            assertEquals("Locked device can not be uninstalled !!", toast())
        }
        b.optionRowJ0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE, "")
        // A blank note keeps the dialog open with an error on its field, so the lookup still finds
        // that alert showing.
        val dialog = ShadowDialog.getShownDialogs().last { it is AlertDialog }
        assertEquals("Note cannot be empty", dialog.window!!.decorView.input()!!.error)
        assertTrue(dialog.isShowing)
        // Nothing may change: status stays "2", and the device's command list is empty or absent
        // (?: 0 covers a list that was never created).
        assertEquals("2", field(2001, "deviceStatus"))
        assertEquals(0, backend.state.getAsJsonObject("deviceCommands").getAsJsonArray("2001")?.size() ?: 0)
    }

    /** The MPIN dialog the details screen shows, answered. */
    private fun mpin(pin: String) {
        // The latest dialog must be the MPIN dialog opened by the preceding click; it uses the
        // same pin field and submit button ids as the unlock dialog in AppTest.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPin).setText(pin)
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
    }

    @Test
    fun removalCodeAfterTheMpinCountsDownThirtySecondsAndCopies() {
        val details = details("ZY22GH7K9P")
        details.binding.optionRowK0.performClick()
        mpin("2468")
        // The code dialog appears only after the server has checked the MPIN, so the test polls
        // for its password view.
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvGeneratedPassword) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The expected code is the first removal code the backend stored on device 2002.
        val code = device(2002).getAsJsonArray("removalCodes")[0].asJsonObject.get("code").asString
        assertEquals(code, dialog.findViewById<TextView>(R.id.tvGeneratedPassword).text.toString())
        // left parses the countdown label; for example, "27s remaining" gives 27.
        fun left() = dialog.findViewById<TextView>(R.id.tvCountdownTimer).text.toString().removeSuffix("s remaining").toInt()
        val first = left()
        // Advancing the looper clock by 10 s must take exactly 10 off the counter, so the
        // countdown runs on main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(first - 10, left())
        dialog.findViewById<View>(R.id.btnCopyPassword).performClick()
        assertEquals("Password copied!", toast())
        val clipboard = details.requireActivity().getSystemService(ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Another 20 s brings the total to 30 s, and by then the dialog must have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aWrongMpinGivesNoRemovalCode() {
        // A wrong MPIN must fail with a toast and leave no removalCodes on the device.
        details("ZY22GH7K9P").binding.optionRowK0.performClick()
        mpin("1111")
        waitFor { toast() == "Mpin Authentication Failed !!" }
        assertFalse(device(2002).has("removalCodes"))
    }

    @Test
    fun ivrCallMobileNumbersAndIphoneActivation() {
        val details = details("ZY22GH7K9P")
        // The IVR row sends its request without a dialog, and the backend logs each call with its
        // device id.
        details.binding.optionRowB0.performClick()
        waitFor { toast() == "Call has been initiated to user !!" }
        assertEquals("2002", backend.state.getAsJsonArray("ivrCalls").last().asJsonObject.get("deviceId").asString)

        details.binding.optionRowC0.performClick()
        // The number typed into the dialog must be saved as the device's phoneNumber.
        answer(AlertDialog.BUTTON_POSITIVE, "9822299999")
        waitFor { toast() == "Saved changes !!" }
        assertEquals("9822299999", field(2002, "phoneNumber"))

        val main = details.requireActivity() as MainActivity
        main.supportFragmentManager.popBackStack()
        // The iPhone device is reached by going back and searching its serial; its activation code
        // must be stored under iphoneActivation.
        val iphone = row(main, "F2LXK9QP1234")
        iphone.binding.optionRowL0.performClick()
        answer(AlertDialog.BUTTON_POSITIVE, "ACT-1234")
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_txt) != null }
        assertEquals("Activation request successful.Now Reset your iPhone !!",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        assertEquals("ACT-1234", device(2007).getAsJsonObject("iphoneActivation").get("code").asString)
    }

    @Test
    fun markAnEmiPaidOnceAndOpenTheEmiKycSignatureAndEnachScreens() {
        val details = details("ZY22GH7K9P")
        val main = details.requireActivity() as MainActivity
        val rows = details.binding.settingRowD
        waitFor { rows.childCount == 3 }
        // paid clicks the second child of an EMI row, which is the control that marks it paid.
        fun paid(row: Int) = (rows.getChildAt(row) as ViewGroup).getChildAt(1).performClick()
        // The first EMI is already paid, so it only toasts. The second takes a confirmation and
        // raises the paid amount from 5600 to 11200.
        paid(0)
        assertEquals("Payment already updated", toast())
        paid(1)
        answer(AlertDialog.BUTTON_POSITIVE)
        waitFor { toast() == "EMI marked as paid" }
        waitFor { details.binding.tvPaidAmount.text.toString() == "11200" }

        // shown waits for a fragment by tag and returns it. It then pops back and waits for the
        // details screen to resume, so the next option row can be clicked.
        fun shown(tag: String) = main.supportFragmentManager.let { fm ->
            waitFor { fm.findFragmentByTag(tag) != null }
            fm.findFragmentByTag(tag)
        }.also {
            main.supportFragmentManager.popBackStack()
            waitFor { details.isResumed }
        }
        details.binding.optionRowD0.performClick()
        assertEquals("2002", (shown("addEmiFragment") as AddEmiFragment).deviceId)
        details.binding.optionRowO0.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the KYC question (a reply arriving meanwhile may show a later dialog)
        ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.ok_btn) != null }.findViewById<View>(R.id.ok_btn).performClick()
        assertTrue((shown("kycFragment") as KycFragment).fromDeviceDetail)
        details.binding.optionRowN0.performClick()
        assertEquals("2002", (shown("addSignatureFragment") as com.brivatro.retailer.ui.fragment.AddSignatureFragment).deviceId)
        details.binding.optionRowE0.performClick()
        val enach = shown("createEnachFragment") as CreateEnachFragment
        // The Enach screen must receive the device id, the 5600 instalment and the customer name.
        assertEquals(listOf("2002", "5600", "Priya Nair"), listOf(enach.deviceId, enach.installmentAmount, enach.name))

        // Once autoDeviceLock is on, the add-EMI row must be refused with a toast instead of
        // opening.
        details.binding.switchA1.performClick()
        waitFor { field(2002, "autoDeviceLock") == "1" }
        details.binding.optionRowD0.performClick()
        assertEquals("Offline lock enabled .You are not allowed to make changes !!", toast())
    }

    @Test
    fun whatsAppKycImagePreviewSavedAndLocationInMaps() {
        val details = details("ZY22GH7K9P")
        val main = details.requireActivity()
        details.binding.optionRowA0.performClick()
        // The WhatsApp row must start a view intent whose data carries the customer's mobile
        // number.
        assertEquals("https://wa.me/9822233344", nextStarted(main).dataString)

        // Confirming the profile image preview must insert into the external images collection and
        // show a toast.
        details.binding.iconProfile.performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Image saved to Gallery", toast())
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            shadowOf(main.contentResolver).insertStatements.last().uri)

        // The first location row's map button must start a Maps intent whose geo: data begins with
        // that location's coordinates.
        details.binding.settingRowJ.getChildAt(0).findViewById<View>(R.id.btnMap).performClick()
        val map = nextStarted(main)
        assertEquals("com.google.android.apps.maps", map.`package`)
        assertTrue(map.dataString!!.startsWith("geo:12.9719,77.6412"))
    }

    @Test
    fun lockedAppsOpenWithTheDevicesChoiceAndApplyIt() {
        // Seeding one locked package before the screen loads makes the app lock screen start with
        // one app selected.
        device(2002).add("lockedPackages", JsonArray().apply { add("com.whatsapp") })
        val details = details("ZY22GH7K9P")
        details.binding.optionRowM0.performClick()
        // Under Robolectric the started intent is only recorded, so the test opens AppLockActivity
        // with it directly; the intent must carry the device id.
        val intent = nextStarted(details.requireActivity())
        assertEquals("2002", intent.getStringExtra("deviceId"))
        val apps = open(AppLockActivity::class.java, intent)
        waitFor { apps.binding.tvTitle.text.toString() == "1 Apps Selected" }
        val list = apps.binding.recyclerView
        // The third row must carry the expected app name, and clicking it adds a second selection.
        val instagram = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Instagram", instagram.findViewById<TextView>(R.id.tvName).text.toString())
        instagram.performClick()
        assertEquals("2 Apps Selected", apps.binding.tvTitle.text.toString())
        // Applying must store both packages and set app_lock to "1".
        apps.binding.button.performClick()
        waitFor { device(2002).getAsJsonArray("lockedPackages").size() == 2 }
        assertEquals("1", field(2002, "app_lock"))
    }
}
