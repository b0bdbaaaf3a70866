/*
 * Drives the customer registration flows under Robolectric against the test backend. The
 * financed-phone form is reached from the unlocked dashboard as a RegisterDeviceFragment, while
 * the parental, anti-theft and diagnostic forms open in RegistrationActivity with a type extra.
 * Helpers play the user's and the platform's part: they pick items from alert lists and searchable
 * dialogs, deliver activity results such as scans and photos, and draw a signature with touch
 * events. Each test ends by reading backend.state to check what the server stored, alongside
 * toasts, field errors and the screen that follows.
 */
package com.brivatro.retailer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.RegisterDeviceBinding
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.RegistrationActivity
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.DrawingViewUtils
import com.brivatro.retailer.utils.UserPrefs
import com.google.zxing.client.android.Intents
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Registering customer devices: the financed-phone form, its edit, and the parental, anti-theft and diagnostic forms. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on every access, so it always reflects what the backend has stored so far.
     */
    private val devices get() = backend.state.getAsJsonArray("devices").map { it.asJsonObject }
    private val keyRegistrations get() = backend.state.getAsJsonArray("parentalRegistrations").map { it.asJsonObject }

    /** RegistrationActivity for [type], opened with the multi-product dashboard's intent, its settings loaded. */
    private fun registration(type: String): RegistrationActivity {
        // Signs in only when needed, so a test can open several forms in a row without signing in
        // again.
        if (!UserPrefs.loggedIn) signedIn()
        // The type extra selects the form: this file opens types "5", "6" and "9".
        val screen = open(RegistrationActivity::class.java, Intent(app, RegistrationActivity::class.java).putExtra("type", type))
        // The form's settings load asynchronously, and the fields are not ready until they arrive.
        waitFor { screen.setting != null }
        return screen
    }

    /**
     * Defaulted arguments write empty strings, so each call overwrites all five fields, including
     * any set by an earlier call.
     */
    private fun fill(b: RegisterDeviceBinding, name: String, phone: String, email: String = "", imei1: String = "", keys: String = "") {
        b.nameInput.setText(name)
        b.phoneInput.setText(phone)
        b.emailInput.setText(email)
        b.imei1Input.setText(imei1)
        b.keyNumberInput.setText(keys)
    }

    /** Taps item [index] of the list in the dialog shown last (platform or AppCompat alert). */
    private fun chooseItem(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // Works for both platform and AppCompat dialogs. Any other dialog type fails the cast.
        val list: ListView = (dialog as? android.app.AlertDialog)?.listView ?: (dialog as androidx.appcompat.app.AlertDialog).listView
        // Builds the row view from the adapter and reports the click at that index and item id, so
        // the dialog's item listener runs.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
    }

    /** In the searchable list dialog once shown: types [query] and taps the only match. */
    private fun searchAndPick(query: String) {
        // Waits for a showing dialog that has a search box, which tells the searchable dialog
        // apart from any dialog shown before it.
        waitFor { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.et_search) != null } }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_search).setText(query)
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Filtering and layout happen after the text changes, so the first row may not be bound
        // yet.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The query must narrow the list to exactly one entry; that entry is the one picked.
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** The dashboard's add-customer choice, then the device type at [choice] of the list. */
    private fun registerForm(choice: Int): Pair<MainActivity, RegisterDeviceFragment> {
        val main = unlockedMain()
        // The add-customer button is tapped only after UserPrefs.NEWDEVICE becomes "1".
        waitFor { UserPrefs.NEWDEVICE == "1" }
        main.findViewById<View>(R.id.btnAddCustomer).performClick()
        chooseItem(choice)
        var form: RegisterDeviceFragment? = null
        // The form is found by its fragment tag and is ready once its settings have loaded.
        waitFor { (main.supportFragmentManager.findFragmentByTag("registerDeviceFragment") as? RegisterDeviceFragment)?.also { form = it }?.setting != null }
        return main to form!!
    }

    /** The result the started activity hands back, as Android delivers it. */
    private fun answer(activity: Activity, data: Intent?) {
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Waits for an activity started for result with a real request code, so the result goes to
        // the caller that asked for it.
        waitFor { shadowOf(activity).nextStartedActivityForResult?.also { request = it }?.let { it.requestCode >= 0 } == true }
        // Always answers RESULT_OK. The data may be null, as when a camera writes straight to its
        // output URI.
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, data)
    }

    private fun drawSignature(pad: DrawingViewUtils) {
        // One stroke of down, move and up, 10 ms apart, which gives the pad a drawn path.
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90f, 30f, 0))
    }

    /** True when [view] or a view inside it shows [text]. */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString().contains(text)
        is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** A photo in the gallery, as a content picker hands it back. */
    private fun galleryPhoto(): Intent {
        val file = File(app.cacheDir, "gallery.png")
        // A 40 by 40 PNG in the app's cache, returned as a file Uri in the result data.
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Intent().setData(Uri.fromFile(file))
    }

    @Test
    fun financedPhoneIsRegisteredAndShowsInTheDevicesList() {
        // Index 0 of the dashboard's device-type list opens the financed-phone form.
        val (main, form) = registerForm(0)
        val b = form.binding
        b.userNameInput.setText("Meena Iyer")
        b.phoneInput.setText("9812377777")
        b.emailInput.setText("meena@mail.test")
        b.serialNumberInput.setText("R58N7777")

        b.brandInput.performClick()
        // "sams" must match exactly one brand, Samsung.
        searchAndPick("sams")
        assertEquals("Samsung", b.brandInput.text.toString())

        b.keyTypeInput.performClick()
        chooseItem(0)
        assertEquals("Android Pro (Normal Key)", b.keyTypeInput.text.toString())

        b.scanImei1Icon.performClick()
        // The scanner's result goes back through the activity and fills IMEI 1.
        answer(main, Intent().putExtra(Intents.Scan.RESULT, "352094111234560"))
        assertEquals("352094111234560", b.imei1Input.text.toString())
        b.imei2Input.setText("352094116543213")

        // Granted beforehand so that choosing the gallery goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        b.profileImageLayout.performClick()
        // Item 1 of the photo source dialog is answered with a gallery image.
        chooseItem(1)
        answer(main, galleryPhoto())
        assertTrue(form.selfieUri != null)

        b.signatureUploadLayout.performClick()
        val pad = ShadowDialog.getLatestDialog()
        // The pad must be laid out before it is drawn on, so the test waits for a non-zero width.
        waitFor { pad.findViewById<DrawingViewUtils>(R.id.main_drawing_view).width > 0 }
        drawSignature(pad.findViewById(R.id.main_drawing_view))
        pad.findViewById<View>(R.id.btnSubmitSignature).performClick()
        assertTrue(form.signPath != null)

        // Submitting first shows the eligibility result, with the model the backend reports;
        // registration only goes ahead after Done is tapped.
        b.addDeviceButton.performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvStatusTitle) != null }
        val eligibility = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.device_eligible), eligibility.findViewById<TextView>(R.id.tvStatusTitle).text.toString())
        assertEquals("SM-A145F", eligibility.findViewById<TextView>(R.id.tvModel).text.toString())
        eligibility.findViewById<View>(R.id.btnDone).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "Device registered successfully" }
        val device = devices.first { it.get("imei_no1").asString == "352094111234560" }
        assertEquals("Meena Iyer", device.get("userName").asString)
        // The Normal Key choice is stored as key type "1".
        assertEquals("1", device.get("keyType").asString)
        // Both the selfie and the signature reach the server as non-empty values.
        assertTrue(device.get("customerSelfi").asString.isNotEmpty() && device.get("customerSignature").asString.isNotEmpty())

        waitFor { main.findViewById<View>(R.id.deviceList)?.isShown == true }
        main.findViewById<View>(R.id.deviceList).performClick()
        // Opening the devices list shows the new customer once it loads.
        waitFor { main.findViewById<RecyclerView>(R.id.rvDevices)?.let { shows(it, "Meena Iyer") } == true }
    }

    @Test
    fun registeredDeviceIsEditedFromItsDetails() {
        val main = unlockedMain()
        main.findViewById<View>(R.id.deviceList).performClick()
        val list = { main.findViewById<RecyclerView>(R.id.rvDevices) }
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        // Searching by name narrows the list before the row is picked.
        main.findViewById<EditText>(R.id.etSearch).setText("Pooja Singh")
        waitFor { shows(list(), "Pooja Singh") }
        list().let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.first { shows(it, "Pooja Singh") } }
            .findViewById<View>(R.id.cv_main).performClick()
        waitFor { main.findViewById<View>(R.id.optionRowS0)?.isShown == true }
        main.findViewById<View>(R.id.optionRowS0).performClick()
        var form: RegisterDeviceFragment? = null
        waitFor { (main.supportFragmentManager.findFragmentByTag("registerDeviceFragment") as? RegisterDeviceFragment)?.also { form = it }?.setting != null }
        val b = form!!.binding
        assertEquals("Pooja Singh", b.userNameInput.text.toString())
        assertEquals("Android Pro Start (ZT Key)", b.keyTypeInput.text.toString())
        // An existing device's key type is shown but cannot be changed.
        assertTrue(!b.keyTypeInput.isEnabled)

        b.userNameInput.setText("Pooja Menon")
        b.emailInput.setText("pooja.menon@mail.test")
        // Item 0 of the photo source dialog is the camera, so the camera permission is granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        b.profileImageLayout.performClick()
        chooseItem(0)
        waitFor { form!!.photoUri != null }
        // Writes a JPEG into the URI the form handed to the camera, as a camera app would, and
        // then answers without data.
        app.contentResolver.openOutputStream(form!!.photoUri!!)!!.use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        answer(main, null)
        assertTrue(form!!.selfieUri != null)
        // An existing device's form submits as an update.
        assertEquals(main.getString(R.string.update), b.addDeviceButton.text.toString())
        b.addDeviceButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.updated_successfully) }
        val device = devices.first { it.get("deviceId").asInt == 5102 }
        // Key type "2" stays as seeded, while the name and email change.
        assertEquals(listOf("Pooja Menon", "pooja.menon@mail.test", "2"), listOf("userName", "userEmail", "keyType").map { device.get(it).asString })
        // The new selfie replaces the seeded file name.
        assertTrue(device.get("customerSelfi").asString.let { it.isNotEmpty() && it != "selfie_5102.jpg" })
        // After saving, the app returns to the device's details.
        waitFor { main.supportFragmentManager.findFragmentByTag("deviceDetailsFragment")?.isResumed == true }
    }

    @Test
    fun parentalKeysAreAssignedWithTheStarterOrTheProKey() {
        // Choice 0 should store key type "8" and choice 1 should store "10". Each pass opens a
        // fresh form.
        for ((choice, key) in listOf(0 to "8", 1 to "10")) {
            val screen = registration("5")
            fill(screen.binding, "Kiran Rao", "9812344444", keys = "2")
            screen.binding.keyTypeInput.performClick()
            chooseItem(choice)
            screen.binding.addDeviceButton.performClick()
            waitFor { screen.isFinishing }
            // The toast names the key count and the plan chosen.
            assertEquals("2 ${if (key == "8") "Parental Starter" else "Parental Pro"} key(s) assigned to Kiran Rao", ShadowToast.getTextOfLatestToast())
            val record = keyRegistrations.last()
            assertEquals(listOf(key, "Kiran Rao", "9812344444", "2"),
                listOf("keyType", "customer_name", "mobile_number", "total_key").map { record.get(it).asString })
        }
    }

    @Test
    fun antiTheftKeysAreAssignedForTheNamedDeviceFromEitherForm() {
        val screen = registration("9")
        assertEquals("Anti Theft", screen.binding.keyTypeInput.text.toString())
        // The anti-theft form hides IMEI 2 and shows the key count.
        assertTrue(!screen.binding.imei2Layout.isShown && screen.binding.keyNumberInput.isShown)
        // Here the IMEI 1 field holds the device's name, and it is stored as deviceName.
        fill(screen.binding, "Suresh Pillai", "9812355555", "suresh@mail.test", "Redmi Note 12", "1")
        screen.binding.addDeviceButton.performClick()
        waitFor { screen.isFinishing }
        val record = keyRegistrations.last()
        assertEquals(listOf("9", "Suresh Pillai", "suresh@mail.test", "Redmi Note 12", "1"),
            listOf("keyType", "customer_name", "email", "deviceName", "total_key").map { record.get(it).asString })

        // Choice 4 of the dashboard list opens the same anti-theft form as a fragment, which
        // returns home once saved.
        val (main, form) = registerForm(4)
        assertEquals("Anti Theft", form.binding.keyTypeInput.text.toString())
        fill(form.binding, "Gita Bose", "9812388888", "gita@mail.test", "Galaxy M34", "2")
        form.binding.addDeviceButton.performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("homeFragment")?.isResumed == true }
        assertEquals(listOf("9", "Gita Bose", "Galaxy M34", "2"),
            listOf("keyType", "customer_name", "deviceName", "total_key").map { keyRegistrations.last().get(it).asString })
    }

    @Test
    fun diagnosticDeviceIsRegistered() {
        val screen = registration("6")
        assertEquals(screen.getString(R.string.diagnostic_device), screen.binding.keyTypeInput.text.toString())
        // The diagnostic form stores both IMEIs with the customer's name.
        fill(screen.binding, "Lata Desai", "9812366666", "lata@mail.test", "358473122222224")
        screen.binding.imei2Input.setText("358473123333335")
        screen.binding.addDeviceButton.performClick()
        waitFor { screen.isFinishing }
        val record = backend.state.getAsJsonArray("diagnosticsDevices").last().asJsonObject
        assertEquals(listOf("358473122222224", "358473123333335", "Lata Desai"),
            listOf("imei_no1", "imei_no2", "userName").map { record.get(it).asString })
    }

    @Test
    fun countryCodeIsPickedFromASearchableListOnBothForms() {
        val screen = registration("5")
        screen.binding.countryCodeText.performClick()
        searchAndPick("nep")
        // Picking a country sets the dial code, and the dial code is sent with the registration.
        assertEquals("+977", screen.binding.countryCodeText.text.toString())
        fill(screen.binding, "Kiran Rao", "9812344444", keys = "1")
        screen.binding.keyTypeInput.performClick()
        chooseItem(0)
        screen.binding.addDeviceButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals("+977", keyRegistrations.last().get("countrycode").asString)

        val (_, form) = registerForm(0)
        form.binding.countryCodeText.performClick()
        searchAndPick("bangla")
        assertEquals("+880", form.binding.countryCodeText.text.toString())
    }

    @Test
    fun formsShowTheirInputChecksAndTheServerRefusesWhenNoKeyIsLeft() {
        // Submits the form and expects the given message as that field's error. Each step below
        // fixes the previous field, so the checks fire in order: name, email, phone, IMEI 1, then
        // the key count.
        fun RegisterDeviceBinding.refuses(field: EditText, message: Int) {
            addDeviceButton.performClick()
            assertEquals(field.context.getString(message), field.error?.toString())
        }
        registration("9").binding.apply {
            refuses(nameInput, R.string.enter_name)
            // The phone number is too short here, but the empty email is reported first.
            fill(this, "Ravi Das", "98123")
            refuses(emailInput, R.string.enter_email)
            emailInput.setText("ravi@mail.test")
            refuses(phoneInput, R.string.enter_valid_10_digit_or_more_phone)
            fill(this, "Ravi Das", "9812311111", "ravi@mail.test", "Redmi")
            // Even when it holds a name, the IMEI 1 field needs at least 10 characters; "Redmi"
            // has 5.
            refuses(imei1Input, R.string.imei_1_must_be_10_plus_digits)
            imei1Input.setText("Redmi Note 12")
            refuses(keyNumberInput, R.string.enter_number_of_device)
        }
        registration("6").binding.apply {
            fill(this, "Ravi Das", "9812311111", "ravi@mail.test", "358473122222224")
            // Eight digits are refused for IMEI 2.
            imei2Input.setText("35847312")
            refuses(imei2Input, R.string.imei_2_must_be_10_plus_digits)
        }
        val parental = registration("5")
        parental.binding.apply {
            fill(this, "Ravi Das", "9812311111", keys = "1")
            // A parental form with everything else filled still needs a key type.
            refuses(keyTypeInput, R.string.select_key_first)
        }
        val ledger = backend.state.getAsJsonArray("walletTransactions")
        // Removes the ledger rows for id 101 with device type "8", so no starter keys remain in
        // the wallet.
        ledger.removeAll { it.asJsonObject.let { row -> row.get("wallet_for_id").asInt == 101 && row.get("deviceType").asString == "8" } }
        parental.binding.keyTypeInput.performClick()
        chooseItem(0)
        val before = keyRegistrations.size
        parental.binding.addDeviceButton.performClick()
        // The server refuses the registration and reports the balance. The form stays open and no
        // record is added.
        waitFor { ShadowToast.getTextOfLatestToast() == "Only 0 Parental Starter keys left in your wallet" }
        assertTrue(!parental.isFinishing && keyRegistrations.size == before)

        val (_, form) = registerForm(0)
        form.binding.apply {
            fill(this, "Ravi Das", "9812311111", "ravi@mail.test")
            // The financed form refuses to submit without a brand.
            refuses(brandInput, R.string.select_brand_first)
        }
    }
}
