/*
 * Exercises the KYC steps under Robolectric against the test backend. The customer side covers a
 * device's signature pad and document photos. The retailer side covers e-NACH KYC: personal
 * details checked through PAN, Aadhaar OTP, GST and email OTP, then documents, or the single
 * onboarding form. Before each test, a fake media store and a FileProvider subclass are registered
 * so that camera and gallery results are real image files. The camera and gallery helpers write a
 * small PNG to the target URI and hand an OK result back to the activity. Tests read the backend's
 * `state` JSON to see what was saved. The last test checks that fragments built with constructor
 * values keep them when the dashboard is recreated.
 */
package com.brivatro.retailer

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.EnachOnboadingActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.AddSignatureFragment
import com.brivatro.retailer.ui.fragment.CreateEnachFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.CommonUtils
import com.chaos.view.PinView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/** The customer's signature and KYC images for a device, and the retailer's own e-NACH KYC. */
@RunWith(RobolectricTestRunner::class)
class KycTest : AppTest() {

    /** The phone's media store: each inserted image is a file; named ones come from the app. */
    class MediaFiles : ContentProvider() {
        /**
         * The temporary directory is created on the first openFile only. All images of one
         * provider instance live there.
         */
        private val dir: File by lazy { Files.createTempDirectory("media").toFile() }
        /**
         * Pre-incremented on each insert, so inserted ids start at 1 and never repeat within an
         * instance.
         */
        private var next = 0L
        /**
         * Counts inserts that carry a display name. The camera helper asserts this stays 0.
         */
        var named = 0
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (values?.containsKey(MediaStore.Images.Media.DISPLAY_NAME) == true) named++
            return ContentUris.withAppendedId(uri, ++next)
        }
        /**
         * The URI path becomes one flat file name by turning slashes into underscores. A write and
         * a later read of the same URI therefore reach the same file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.path!!.replace('/', '_')), ParcelFileDescriptor.parseMode(mode))
        // No descriptor typed "image/*": ImageDecoder then reads the image as a stream, which Robolectric decodes.
        override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: android.os.Bundle?) =
            if (mimeTypeFilter == "*/*") super.openTypedAssetFile(uri, mimeTypeFilter, opts) else null
        /**
         * Queries return no cursor, and update and delete affect nothing. Only insert and file
         * access are served.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        /**
         * Every URI reports "image/jpeg", whatever bytes were written to it.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    /** The app's own files, as its FileProvider serves them, with no image-typed descriptor either. */
    class AppFiles : FileProvider() {
        override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: android.os.Bundle?) =
            if (mimeTypeFilter == "*/*") super.openTypedAssetFile(uri, mimeTypeFilter, opts) else null
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var media: MediaFiles
    /**
     * The retailer KYC records are keyed by retailer id. Every test here uses retailer "101".
     */
    private val kyc get() = backend.state.getAsJsonObject("retailerKyc")

    @Before
    fun mediaStore() {
        // Registering under MediaStore.AUTHORITY routes every MediaStore URI the app or test uses
        // to MediaFiles.
        media = Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
        // Created under "<package>.fileprovider" with URI grants enabled, so the app's camera
        // output URI resolves to AppFiles.
        ContentProviderController.of(AppFiles()).create(ProviderInfo().apply { authority = "${app.packageName}.fileprovider"; grantUriPermissions = true })
    }

    /**
     * Looks up a device by `deviceId` in the backend state. It throws if no device has that id.
     */
    private fun device(id: Int): JsonObject =
        backend.state.getAsJsonArray("devices").map { it.asJsonObject }.first { it["deviceId"].asInt == id }

    /** A device's details on the dashboard, as the device list shows them. */
    private fun details(main: MainActivity, id: Int): DeviceDetailsFragment {
        // The seed device JSON is converted by Gson to the same DeviceItem the fragment is built
        // from, then shown in the dashboard's frame container.
        val details = DeviceDetailsFragment(Gson().fromJson(device(id), DeviceItem::class.java))
        CommonUtils.showFragmentInContainer(details, main.supportFragmentManager, "deviceDetailsFragment", main.findViewById(R.id.frameContainer))
        waitFor { details.view != null }
        return details
    }

    private fun <T> shown(main: MainActivity, tag: String): T {
        // Waits until the tagged fragment has a visible view. The cast is unchecked, so a wrong
        // type argument fails only at the caller's first use.
        waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The profile page (home's profile tile), its e-NACH KYC line once loaded. */
    private fun profile(main: MainActivity, status: String): TextView {
        main.findViewById<View>(R.id.profile).performClick()
        // Waits until the KYC line shows the given status, which proves the profile data has
        // loaded.
        waitFor { main.findViewById<TextView>(R.id.tvUpdate)?.text?.toString() == "Enach KYC ($status)" }
        return main.findViewById(R.id.tvUpdate)
    }

    /** The personal-details form of a retailer whose KYC is not done, opened from the profile. */
    private fun personalDetails(): PersonalDetailsFragment {
        // Both the KYC record and the verified flag are removed, which makes the profile show
        // "Complete now".
        kyc.remove("101")
        backend.state.getAsJsonObject("kycVerified").remove("101")
        val main = unlockedMain()
        profile(main, "Complete now").performClick()
        return shown(main, "personalDetailsFragment")
    }

    /**
     * Writes a 40×30 RGB PNG through the content resolver. MediaStore URIs land in MediaFiles'
     * directory and FileProvider URIs in the app's files.
     */
    private fun photo(uri: Uri) = app.contentResolver.openOutputStream(uri)!!.use {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /** Taps the source (0 Camera, 1 Gallery) in the latest choice dialog. */
    private fun source(which: Int) = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(which)

    /** The gallery answers the pick with a photo of its own. */
    private fun gallery(activity: Activity) {
        // The next activity started for a result must be a pick; its intent is reused so the
        // result matches the request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The insert carries no display name, so the `named` counter stays unchanged.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        photo(uri)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The camera writes its photo where the app asked and answers OK. */
    private fun camera(activity: Activity) {
        // The camera intent must carry the output URI the app chose. The photo is written there,
        // and the result intent is null, as the camera leaves it.
        val shot = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        @Suppress("DEPRECATION")
        photo(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null)
        // The check states that capturing must not insert a named image into the shared media
        // store.
        assertEquals("identity photos kept out of the shared media store", 0, media.named)
    }

    /** The camera chosen without its permission: asked for, refused, then granted and taken. */
    private fun cameraAfterPermission(activity: Activity, choose: () -> Unit) {
        // The first choice triggers a request for the camera permission alone. A simulated denial
        // must produce the toast below.
        choose()
        source(0)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.camera_permission_is_required), ShadowToast.getTextOfLatestToast())
        // Once the permission is granted, choosing the camera again goes straight to capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        choose()
        source(0)
        camera(activity)
    }

    /**
     * Polls until the latest toast has exactly this text.
     */
    private fun toast(expected: String) = waitFor { ShadowToast.getTextOfLatestToast() == expected }

    @Test
    fun signatureIsDrawnAndUploadedFromTheDeviceDetailsAfterAskingToReplaceTheOldOne() {
        val main = unlockedMain()
        // Device 5101 already has a signature, so the app asks before replacing it.
        details(main, 5101).binding.optionRowN0.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Signature is already done \n Do you want to re submit it?", ask.findViewById<TextView>(R.id.alert_msg_txt).text)
        ask.findViewById<View>(R.id.ok_btn).performClick()
        val pad = shown<AddSignatureFragment>(main, "addSignatureFragment")
        // The pad is opened with the device's IMEI under the field name `imie`.
        assertEquals("352094110001010", pad.imie)

        // Submitting a blank pad shows the alert through CommonUtils' active dialog.
        pad.binding.tvSubmit.performClick()
        assertEquals(main.getString(R.string.please_draw_the_signature), CommonUtils.activeDialog!!.findViewById<TextView>(R.id.alert_msg_txt).text)
        // Down, move and up events draw one stroke from (20,10) to (140,70).
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 140f).forEach { (action, at) ->
            pad.binding.mainDrawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at / 2, 0))
        }
        pad.binding.tvSubmit.performClick()
        // The signature file name is the IMEI followed by "_signature.jpg".
        waitFor { device(5101)["customerSignature"].asString == "352094110001010_signature.jpg" }
        toast("Signature saved successfully")
        waitFor { main.supportFragmentManager.findFragmentByTag("addSignatureFragment") == null }
    }

    @Test
    fun customerKycImagesFromCameraAndGalleryAreUploadedFromTheDeviceDetails() {
        val main = unlockedMain()
        // Confirming the prompt opens the KYC screen. The skip link is hidden here.
        details(main, 1001).binding.optionRowO0.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        val screen = shown<KycFragment>(main, "kycFragment")
        assertEquals(View.GONE, screen.binding.tvSkip.visibility)
        screen.binding.btnSubmitKYC.performClick()
        // Submitting with nothing attached asks for the user photo first.
        assertEquals("Please upload User Photo", ShadowToast.getTextOfLatestToast())

        // The user photo is taken with the camera after a permission request. The other five
        // images come from the gallery.
        cameraAfterPermission(main) { screen.binding.tvUploadUserPhoto.performClick() }
        assertEquals("Captured (Click here to preview)", screen.binding.tvUserPhotoStatus.text.toString())
        for (upload in listOf(screen.binding.tvUploadAadharFront, screen.binding.tvUploadAadharBack, screen.binding.tvPanFront,
                screen.binding.tvUploadPanBack, screen.binding.tvUploadPassBook)) {
            upload.performClick()
            source(1)
            gallery(main)
        }
        assertEquals("Selected (Click here to preview)", screen.binding.tvPassbookStatus.text.toString())
        screen.binding.btnSubmitKYC.performClick()
        waitFor { device(1001).has("customer_kyc") }
        // Six images in all: the user photo plus five gallery picks.
        assertEquals(6, device(1001).getAsJsonObject("customer_kyc").size())
        toast("6 KYC document(s) uploaded")
        waitFor { main.supportFragmentManager.findFragmentByTag("kycFragment") == null }
    }

    /** Fills the retailer's KYC form from PAN to IFSC, each check answered by the services. */
    private fun verifyAll(main: MainActivity, form: PersonalDetailsFragment) = with(form.binding) {
        // A verified PAN fills the name from the service's answer.
        etPanNumber.setText("ABCPV1234D")
        btnVerifyPan.performClick()
        waitFor { ivVerifyPan.isShown }
        assertEquals("ASHA VERMA", etName.text.toString())

        etAadharNumber.setText("491865237013")
        btnVerifyAadhar.performClick()
        // The Aadhaar OTP is looked up by the Aadhaar number it was sent for.
        otp(main, "491865237013")
        waitFor { ivVerifyAadhar.isShown }

        etGstNumber.setText("29ABCPV1234D1ZU")
        btnVerifyGst.performClick()
        waitFor { ivVerifyGst.isShown }
        // A verified GST number fills the firm name.
        assertEquals("ASHA MOBILES", etFirmName.text.toString())

        // The email is not typed, so the address already in the form is sent, and its OTP is found
        // by that address.
        btnVerifyEmail.performClick()
        otp(main, "asha@shop.test")
        waitFor { ivVerifyEmail.isShown }
    }

    /** Types the OTP the service sent for this subject into the OTP popup. */
    private fun otp(main: MainActivity, subject: String, wrong: Boolean = false) {
        // Waits for a shown dialog that contains the PIN view.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<PinView?>(R.id.pv_otp) != null } == true }
        // The expected OTP is read from the backend's `validationOtps` by subject. This throws if
        // none was sent for that subject.
        val sent = backend.state.getAsJsonObject("validationOtps").entrySet().first { it.value.asJsonObject["subject"].asString == subject }
        val dialog = ShadowDialog.getLatestDialog()
        // With `wrong` set, a fixed six-zero code is typed instead of the real one.
        dialog.findViewById<PinView>(R.id.pv_otp).setText(if (wrong) "000000" else sent.value.asJsonObject["otp"].asString)
        dialog.findViewById<View>(R.id.btn_submit).performClick()
    }

    @Test
    fun retailerKycPersonalDetailsAreVerifiedAndSavedFromTheProfile() {
        val form = personalDetails()
        val main = form.requireActivity() as MainActivity
        verifyAll(main, form)
        form.binding.etBusinessType.performClick()
        // The business type picker is an AppCompat list dialog. Its first item is expected to be
        // "Proprietorship".
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        assertEquals("Proprietorship", form.binding.etBusinessType.text.toString())
        form.binding.etMemberPincode.setText("560001")
        form.binding.etAccountNumber.setText("50100234567891")
        form.binding.etIfscNumber.setText("HDFC0001234")
        form.binding.btnSave.performClick()

        // Saving a fully verified form moves on to the documents step.
        shown<DocumentDetailsFragment>(main, "documentDetailsFragment")
        val saved = kyc.getAsJsonObject("101")
        assertEquals("1", saved["kycApproveStatus"].asString)
        // Aside from the status, the stored record keeps the numbers and marks PAN and email as
        // verified.
        assertEquals(listOf("ABCPV1234D", "491865237013", "29ABCPV1234D1ZU", "1", "1"),
            listOf("pan_no", "adhaar_no", "gstin_no", "member_pan_verify", "member_email_verify").map { saved[it].asString })
    }

    @Test
    fun personalDetailsRefuseEmptyNumbersWrongOtpAndAnUnverifiedForm() {
        val form = personalDetails()
        val main = form.requireActivity() as MainActivity
        with(form.binding) {
            // Empty PAN, email and GST fields each stop their verify button with their own toast.
            btnVerifyPan.performClick()
            assertEquals(main.getString(R.string.enter_pan_number), ShadowToast.getTextOfLatestToast())
            etEmail.setText("")
            btnVerifyEmail.performClick()
            assertEquals(main.getString(R.string.enter_email_id), ShadowToast.getTextOfLatestToast())
            etGstNumber.setText("")
            btnVerifyGst.performClick()
            assertEquals(main.getString(R.string.enter_gst_number), ShadowToast.getTextOfLatestToast())

            etAadharNumber.setText("491865237013")
            btnVerifyAadhar.performClick()
            // A wrong Aadhaar OTP leads to a toast mentioning the OTP, and the verified tick stays
            // hidden.
            otp(main, "491865237013", wrong = true)
            waitFor { ShadowToast.getTextOfLatestToast()?.contains("OTP") == true }
            assertEquals(View.GONE, ivVerifyAadhar.visibility)

            etPanNumber.setText("ABCPV1234D")
            // PAN is typed but never verified, so saving flags it along with Aadhaar and the empty
            // email.
            btnSave.performClick()
            assertEquals(main.getString(R.string.please_correct_the_highlighted_errors), ShadowToast.getTextOfLatestToast())
            assertEquals("Unverified PAN number", etPanNumber.error)
            assertEquals("Unverified Aadhar number", etAadharNumber.error)
            assertEquals("Email cannot be empty", etEmail.error)
        }
        // A refused save stores no KYC record.
        assertTrue(!kyc.has("101"))
    }

    @Test
    fun retailerKycDocumentsAreUploadedOneByOneThenSubmittedAndTheProfileShowsInProcess() {
        // Status "3" makes the profile show "Rejected". The form then opens prefilled and already
        // verified.
        kyc.getAsJsonObject("101").addProperty("kycApproveStatus", "3")
        val main = unlockedMain()
        profile(main, "Rejected").performClick()
        val form = shown<PersonalDetailsFragment>(main, "personalDetailsFragment")
        waitFor { form.binding.ivVerifyPan.isShown && form.binding.etIfscNumber.text.isNotEmpty() }
        form.binding.btnSave.performClick()
        val documents = shown<DocumentDetailsFragment>(main, "documentDetailsFragment")
        // Submitting with nothing uploaded asks for the retailer photo first.
        documents.binding.tvSubmit.performClick()
        assertEquals("Please upload Retailer photo !!", ShadowToast.getTextOfLatestToast())

        val rows = with(documents.binding) {
            listOf(rlUploadRetailerImage to ivRetailerImage, rlUploadAadharFront to ivAadharFront, rlUploadAadharBack to ivAadharBack,
                rlUploadPan to ivPanFront, rlUploadPanBack to ivPanBack, rlUploadGstDoc to ivGstDoc, rlUploadCancelCheque to ivCancelCheque)
        }
        // The retailer photo comes from the camera. The six other rows use the gallery, and each
        // row's preview appears once its upload finishes.
        cameraAfterPermission(main) { rows[0].first.performClick() }
        waitFor { rows[0].second.isShown }
        for ((row, preview) in rows.drop(1)) {
            row.performClick()
            source(1)
            gallery(main)
            waitFor { preview.isShown }
        }
        // Each image was uploaded on its own, so every stored name already starts with "Enach_"
        // before the final submit.
        val stored = kyc.getAsJsonObject("101")
        assertTrue(listOf("retailer_image", "adhaar_front", "adhaar_back", "pan_front", "pan_back", "gstin_doc", "check_doc")
            .all { stored[it].asString.startsWith("Enach_") })
        documents.binding.tvSubmit.performClick()
        // The final submit asks for confirmation. After that, the profile shows the KYC as in
        // process.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        waitFor { main.findViewById<TextView>(R.id.tvUpdate)?.text?.toString() == "Enach KYC (InProcess)" }
    }

    @Test
    fun onboardingFormFromTheProfileChecksItsFieldsAndSubmitsTheKycInOne() {
        kyc.remove("101")
        val main = unlockedMain()
        profile(main, "Complete now")
        // The onboarding screen is a separate activity started from the profile.
        main.findViewById<View>(R.id.tvEnachKyc).performClick()
        val form = open(EnachOnboadingActivity::class.java, nextStarted(main))
        val submit = form.findViewById<View>(R.id.fabSubmit)
        submit.performClick()
        assertEquals(form.getString(R.string.please_upload_retailer_photo__), ShadowToast.getTextOfLatestToast())

        cameraAfterPermission(form) { form.findViewById<View>(R.id.rlUploadRetailerImage).performClick() }
        submit.performClick()
        // With the photo present, the next check is the Aadhaar number. IFSC is checked only after
        // the other fields pass.
        assertEquals(form.getString(R.string.please_enter_aadhaar_no__), ShadowToast.getTextOfLatestToast())
        for (row in listOf(R.id.rlUploadAadharFront, R.id.rlUploadAadharBack, R.id.rlUploadPan, R.id.rlUploadPanBack, R.id.rlUploadCancelCheque)) {
            form.findViewById<View>(row).performClick()
            source(1)
            gallery(form)
        }
        mapOf(R.id.edtAadhar to "491865237013", R.id.edtPan to "ABCPV1234D", R.id.edtAccount to "50100234567891")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        submit.performClick()
        assertEquals(form.getString(R.string.please_enter_IFSC_no__), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.edtIfsc).setText("HDFC0001234")
        submit.performClick()
        // A single submit stores the whole KYC with approval status "1" and PAN marked verified.
        // The screen then closes.
        waitFor { kyc.has("101") }
        assertEquals("1", kyc.getAsJsonObject("101")["kycApproveStatus"].asString)
        assertEquals("1", kyc.getAsJsonObject("101")["member_pan_verify"].asString)
        waitFor { form.isFinishing }
    }

    @Test
    fun formsOpenedWithValuesKeepThemWhenTheDashboardIsRecreated() {
        signedIn()
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup()
        val item = Gson().fromJson(device(1001), DeviceItem::class.java)
        // Each form is built with constructor values that differ from its defaults, so a loss on
        // recreation shows up.
        val forms = listOf(DeviceDetailsFragment(item), RegisterDeviceFragment(item, "1", "1001", "A-7", true),
            AddEmiFragment("1001", "1", "352094110001010", "Rohit", "r@example.com", "9876543210", item, true, true),
            AddSignatureFragment("1001", "352094110001010", "Rohit", true), KycFragment("1001", true),
            CreateEnachFragment("1001", "352094110001010", "Rohit", "r@example.com", "9876543210", true, installmentAmount = "500", chargesDeducted = true),
            PersonalDetailsFragment("0", "101", "Asha Verma", "9000000001", "a@example.com", "Pune", "MH", "1 MG Road", "Asha Mobiles", "27ABCDE1234F1Z5"),
            DocumentDetailsFragment(null, null, null, null, null, null, "retailer.jpg"))
        dashboard.get().supportFragmentManager.commitNow {
            // Tagged by simple class name and capped at CREATED, so no views are built and only
            // the stored state is tested.
            forms.forEach { add(it, it.javaClass.simpleName).setMaxLifecycle(it, Lifecycle.State.CREATED) }
        }
        // Recreating the activity rebuilds each fragment from saved state. The checks below read
        // each fragment's constructor value back.
        dashboard.recreate()
        val fm = dashboard.get().supportFragmentManager
        // Fetches a rebuilt fragment by its class-name tag. Both the cast and the not-null
        // assertion fail if it is missing.
        fun <T> again(form: Class<T>): T = form.cast(fm.findFragmentByTag(form.simpleName))!!
        assertEquals(1001, again(DeviceDetailsFragment::class.java).deviceItem.deviceId)
        assertEquals("A-7", again(RegisterDeviceFragment::class.java).accountId)
        assertEquals(1001, again(AddEmiFragment::class.java).deviceItem!!.deviceId)
        assertEquals("352094110001010", again(AddSignatureFragment::class.java).imie)
        assertEquals("1001", again(KycFragment::class.java).deviceId)
        assertEquals("500", again(CreateEnachFragment::class.java).installmentAmount)
        assertEquals("27ABCDE1234F1Z5", again(PersonalDetailsFragment::class.java).gst)
        assertEquals("retailer.jpg", again(DocumentDetailsFragment::class.java).retailer_image)
    }
}
