/*
 * Walks the side screens that open from the drawer, the home links and the multi-product
 * dashboard: B2B, insurance, support, sales summary, recent activations, payment QR and
 * notifications. A test usually opens a screen through next(), which follows the intent the
 * previous screen started. It waits for the screen's requests to fill its views. It then compares
 * what is shown with the records in backend.state, mostly the devices of user 101. List rows are
 * built directly from an adapter with row(), and links and calls are checked through the intent
 * each click starts. The last test turns connectivity off and checks that the screens load
 * nothing.
 */
package com.brivatro.retailer

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.ui.B2BActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.InsuranceListActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MultiDashboardActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.RegistrationActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.UserPrefs
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.qnextechnologies.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigDecimal

/** The side screens: multi-product dashboard, B2B, insurance, support, sales, activations, payment QR, notifications. */
@RunWith(RobolectricTestRunner::class)
class SideScreensTest : AppTest() {

    /**
     * A getter, so every use re-reads the backend's devices; only those whose userId is 101 are
     * kept.
     */
    private val devices get() = backend.state.getAsJsonArray("devices").map { it.asJsonObject }.filter { it.get("userId").asInt == 101 }

    /** Opens the screen that this one has just started, with the intent it started. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity = nextStarted(from).let { open(Class.forName(it.component!!.className) as Class<Activity>, it) }

    /**
     * Unlocks a new home each call, so each test gets its own dashboard.
     */
    private fun fromHome(link: Int): Activity = unlockedMain().let { it.findViewById<View>(link).performClick(); next(it) }

    /** The multi-product dashboard, through the drawer's entry. */
    private fun dashboard(): MultiDashboardActivity {
        val main = unlockedMain()
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_dashboard, 0)
        return next(main) as MultiDashboardActivity
    }

    /** Row [position] of a list, created and bound by its adapter. */
    private fun row(list: RecyclerView, position: Int = 0): View =
        list.adapter!!.let { adapter -> adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun multiDashboardFromTheDrawerGreetsShowsBannersSupportTilesAndLogsOut() {
        val dashboard = dashboard()
        assertEquals("Hello, Asha Verma", dashboard.binding.tvGreeting.text.toString())
        // The support numbers are filled only after the banners and user name have loaded.
        waitFor { dashboard.binding.imageSlider.sliderAdapter?.count == 1 && dashboard.userName != null }
        // Each button closes the support dialog, so the dialog is opened again on every pass.
        for ((button, started) in listOf(R.id.btnCall to "tel:9876500001", R.id.btnWhatsapp to "https://wa.me/919876500001")) {
            dashboard.binding.ivSupport.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("9876500001", text(dialog.findViewById(android.R.id.content), R.id.tvNumber))
            dialog.findViewById<View>(button).performClick()
            // The WhatsApp link gets the 91 country code in front of the ten-digit number.
            assertEquals(started, nextStarted(dashboard).data.toString())
            assertFalse(dialog.isShowing)
        }
        // Each tile must start its screen with the expected "type" extra; the EMI tracker passes
        // none, so getStringExtra gives null.
        for ((tile, screen, type) in listOf(Triple(R.id.cardEmiTracker, MainActivity::class.java, null),
                Triple(R.id.cardInsurance, InsuranceListActivity::class.java, "6"), Triple(R.id.cardB2b, B2BActivity::class.java, "6"),
                Triple(R.id.cardParentControl, RegistrationActivity::class.java, "5"),
                Triple(R.id.cardAntitheft, RegistrationActivity::class.java, "9"), Triple(R.id.cardDD, RegistrationActivity::class.java, "6"))) {
            dashboard.findViewById<View>(tile).performClick()
            val started = nextStarted(dashboard)
            assertEquals(screen.name, started.component!!.className)
            assertEquals(type, started.getStringExtra("type"))
        }
        // These two tiles only show the coming-soon alert.
        for (tile in listOf(R.id.cardLoan, R.id.cardRecharge)) {
            dashboard.findViewById<View>(tile).performClick()
            assertEquals("This feature is coming soon !!", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.alert_msg_txt))
        }
        dashboard.binding.ivPower.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(dashboard).component!!.className)
        assertFalse(UserPrefs.loggedIn)
    }

    @Test
    fun b2bCatalogueShowsBannersAndProductsWithTheirDetailsAndBuy() {
        val dashboard = dashboard()
        dashboard.binding.cardB2b.performClick()
        val b2b = next(dashboard) as B2BActivity
        // Only products whose status is "1" are expected in the list.
        val active = backend.state.getAsJsonArray("products").filter { it.asJsonObject.get("status").asString == "1" }
        waitFor { b2b.binding.slider.sliderAdapter?.count == 1 && b2b.binding.recyclerView.adapter?.itemCount == active.size }
        val product = active[0].asJsonObject
        // The first row must be the first active product, so the list keeps the backend's order.
        val row = row(b2b.binding.recyclerView)
        assertEquals(product.get("product_name").asString, text(row, R.id.tvName))
        row.findViewById<View>(R.id.btnBuy).performClick()
        assertEquals("Buying ${product.get("product_name").asString}", ShadowToast.getTextOfLatestToast())
        row.performClick()
        val details = ShadowDialog.getLatestDialog()
        val content = details.findViewById<View>(android.R.id.content)
        assertEquals(product.get("description").asString, text(content, R.id.tvDialogDesc))
        // The price is shown after a leading space.
        assertEquals(" ${product.get("price").asString}", text(content, R.id.tvDialogPrice))
        content.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(details.isShowing)
    }

    @Test
    fun insurancePlansShowBannersAndAPlansDetailsOpenItsPage() {
        val dashboard = dashboard()
        dashboard.binding.cardInsurance.performClick()
        val insurance = next(dashboard) as InsuranceListActivity
        // Exactly one banner and two plans are expected.
        waitFor { insurance.binding.bannerSlider.sliderAdapter?.count == 1 && insurance.binding.insuranceList.adapter?.itemCount == 2 }
        val plan = backend.state.getAsJsonArray("insurancePlans")[0].asJsonObject
        val row = row(insurance.binding.insuranceList)
        assertEquals(plan.get("plan_name").asString, text(row, R.id.tvbankname))
        assertEquals("₹" + plan.get("plan_annual_premium").asString, text(row, R.id.tvaccontcharge))
        // The details button opens the plan's plan_url in an ACTION_VIEW intent.
        row.findViewById<View>(R.id.Btnviewdetail).performClick()
        val page = nextStarted(insurance)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(plan.get("plan_url").asString, page.data.toString())
        // Back starts the multi-product dashboard rather than only finishing.
        insurance.binding.ivBack.performClick()
        assertEquals(MultiDashboardActivity::class.java.name, nextStarted(insurance).component!!.className)
    }

    @Test
    fun customerSupportListsNumbersLoadsTheGuideVideosPostersAndBlacklistLink() {
        // A poster URL served by the test backend, so the screen can load it.
        val poster = backend.url() + "upload/bannerImage/partner-dashboard.png"
        backend.state.getAsJsonArray("support")[0].asJsonObject.addProperty("oldGuidePoster", poster)
        // Two comma-separated numbers must become two entries in detailsContainer.
        backend.state.getAsJsonArray("support")[0].asJsonObject.addProperty("supportNumber", "9876500001,9123400002")
        val support = fromHome(R.id.help) as CustomerSupportActivity
        waitFor { support.binding.detailsContainer.childCount == 2 }
        // Inside each entry, child 1 is the number, child 2 the call action and child 3 the
        // WhatsApp action.
        val first = support.binding.detailsContainer.getChildAt(0) as ViewGroup
        assertEquals("9876500001", (first.getChildAt(1) as TextView).text.toString())
        first.getChildAt(2).performClick()
        assertEquals("tel:9876500001", nextStarted(support).data.toString())
        first.getChildAt(3).performClick()
        assertEquals("https://wa.me/919876500001", nextStarted(support).data.toString())
        // a ten-digit number that begins with 91 still gets the country code
        (support.binding.detailsContainer.getChildAt(1) as ViewGroup).getChildAt(3).performClick()
        assertEquals("https://wa.me/919123400002", nextStarted(support).data.toString())

        // The player page can't load here: the network comes up and the page's bridge reports ready as they would, and
        // each player is told to load the video id of its link.
        val connectivity = shadowOf(support.getSystemService(ConnectivityManager::class.java))
        // Every registered network callback is told that network 1 is available.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        for ((player, id) in listOf(support.binding.playerView to "Gh67Ij89Kl0", support.binding.secondPlayerView to "Ab12Cd34Ef5")) {
            // A breadth-first walk: each sequence element is the next level of children, and the
            // sequence stops at the first empty level; first throws if the player has no WebView.
            val web = generateSequence(listOf<View>(player)) { views -> views.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().first { it is WebView } as WebView
            // The player registers its JavaScript bridge only after it sets up the page.
            waitFor { shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null }
            val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
            // API-ready is sent before ready, the order the page would report them.
            bridge.sendYouTubeIFrameAPIReady()
            bridge.sendReady()
            waitFor { shadowOf(web).lastLoadedUrl?.startsWith("javascript:loadVideo('$id'") == true }
        }
        // The like icon opens the short link of the first video.
        support.binding.likeIcon.performClick()
        assertEquals("https://youtu.be/Gh67Ij89Kl0", nextStarted(support).data.toString())

        // Because oldGuidePoster is set, the old poster is shown and the new one is hidden.
        assertTrue(support.binding.posterOld.isShown)
        assertFalse(support.binding.posterNew.isShown)
        support.binding.posterOld.performClick()
        assertEquals(poster, nextStarted(support).data.toString())
        assertEquals("Check a blacklisted device", support.binding.titleText.text.toString())
        support.binding.titleText.performClick()
        assertEquals("https://support.retailer.example/blacklist", nextStarted(support).data.toString())
    }

    @Test
    fun saleSummaryShowsTheSumsOfTheRetailersFinancedDevices() {
        // Only devices whose customer_emi_detail is a JSON object count; a missing or non-object
        // value is skipped.
        val financed = devices.mapNotNull { it.get("customer_emi_detail")?.takeIf { plan -> plan.isJsonObject }?.asJsonObject }
        // BigDecimal sums avoid floating-point rounding, and compareTo below ignores scale, so
        // "10.0" and "10" compare equal.
        fun sum(field: String) = financed.sumOf { BigDecimal(it.get(field).asString) }
        val sales = fromHome(R.id.saleSummary) as SaleSummaryActivity
        // The count shows once the summary's request has returned.
        waitFor { sales.binding.emiDeviceCount.text.toString() == financed.size.toString() }
        assertEquals(0, sum("customer_mobile_total_amount").compareTo(BigDecimal(sales.binding.totalSales.text.toString())))
        assertEquals(0, sum("customer_mobile_down_payment").compareTo(BigDecimal(sales.binding.totalDp.text.toString())))
    }

    @Test
    fun recentActivationsListTheDevicesNewestFirstAndARowOpensItsDetails() {
        val recent = fromHome(R.id.tvRecentActivation) as RecentActivationActivity
        waitFor { recent.binding.recyclerView.adapter?.itemCount == devices.size }
        val row = row(recent.binding.recyclerView)
        // maxBy on the created_at string picks the device whose name the first row must show.
        assertEquals(devices.maxBy { it.get("created_at").asString }.get("userName").asString, text(row, R.id.tvUserName))
        row.findViewById<View>(R.id.cv_main).performClick()
        // A row tap must bring the details fragment to resumed.
        waitFor { recent.supportFragmentManager.findFragmentByTag("deviceDetailsFragment")?.isResumed == true }
    }

    @Test
    fun paymentQrIsRefusedWithoutAPictureThenUploadedScaledAndTheUpiIdSaved() {
        val main = unlockedMain()
        main.findViewById<View>(R.id.profile).performClick()
        waitFor { main.findViewById<View>(R.id.tvPaymentQr)?.isShown == true }
        main.findViewById<View>(R.id.tvPaymentQr).performClick()
        val qr = next(main) as QRUpdateActivity
        val retailer = { backend.state.getAsJsonArray("retailers")[0].asJsonObject }

        // Uploading before any picture is chosen only shows a toast.
        qr.binding.uploadButton.performClick()
        assertEquals(qr.getString(R.string.please_select_an_image), ShadowToast.getTextOfLatestToast())

        // The photo picker hands back a content URI of the picked photo.
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
        // A 1600 by 800 PNG is the picked photo's content.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Opening the picked URI through the content resolver then returns these PNG bytes.
        shadowOf(qr.contentResolver).registerInputStream(picked, ByteArrayInputStream(png.toByteArray()))
        qr.binding.selectImageButton.performClick()
        // Hands the result to the request the select button started, as the picker would.
        shadowOf(qr).receiveResult(shadowOf(qr).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, qr.selectedImageUri)
        qr.binding.uploadButton.performClick()
        // The stored file name must be Qr_ followed by digits and .jpg.
        waitFor { retailer().get("paymentQRCode")?.asString?.matches(Regex("Qr_\\d+\\.jpg")) == true }
        waitFor { ShadowToast.getTextOfLatestToast() == qr.getString(R.string.payment_qr_updated__) }

        qr.binding.etUpId.setText("asha.verma@okbank")
        qr.binding.btnUpdateUpi.performClick()
        waitFor { retailer().get("UpiId")?.asString == "asha.verma@okbank" }

        // The profile, opened again, hands the new UPI id and QR to the screen, which shows them.
        val again = unlockedMain()
        again.findViewById<View>(R.id.profile).performClick()
        // The profile's kycStatus must hold the new UPI id before the QR screen is opened from it,
        // since that is the value handed on.
        waitFor { (again.supportFragmentManager.findFragmentByTag("profileFragment") as? ProfileFragment)?.kycStatus == "asha.verma@okbank" }
        again.findViewById<View>(R.id.tvPaymentQr).performClick()
        val shown = next(again) as QRUpdateActivity
        assertEquals("asha.verma@okbank", shown.binding.etUpId.text.toString())
        // The stored QR must load into the preview and the loader must hide.
        waitFor { shown.binding.imagePreview.drawable != null && !shown.binding.loader.isShown }
    }

    @Test
    fun notificationsListTheUpcomingEmisOrShowTheEmptyState() {
        // A device is due if it has an EMI plan object and at least one emi entry whose
        // customer_payment_status is not "2".
        val due = devices.count { device -> device.get("customer_emi_detail")?.isJsonObject == true &&
                device.getAsJsonArray("emi")?.any { (it as JsonObject).get("customer_payment_status")?.asString != "2" } == true }
        val notifications = fromHome(R.id.ivNotification) as NotificationActivity
        waitFor { notifications.binding.itemsRecycler.adapter?.itemCount == due }
        // With due items, the empty-state image is hidden.
        assertEquals(View.GONE, notifications.binding.emptyImage.visibility)
        assertTrue(text(row(notifications.binding.itemsRecycler), R.id.creditTextView).startsWith("EMI "))

        // Removing every emi array leaves nothing due, so a new screen must show the empty state.
        devices.forEach { it.remove("emi") }
        val empty = open(NotificationActivity::class.java)
        waitFor { empty.binding.itemsRecycler.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, empty.binding.emptyImage.visibility)
    }

    @Test
    fun offlineTheSideScreensRequestNothingAndAWrongUpiIdIsRefused() {
        val main = unlockedMain()
        // A null active network makes the screens treat the device as offline.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val sales = open(SaleSummaryActivity::class.java)
        val recent = open(RecentActivationActivity::class.java)
        val dashboard = open(MultiDashboardActivity::class.java)
        // Waits real time and then runs the main looper so any response would have landed before
        // the checks.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("0", sales.binding.emiDeviceCount.text.toString())
        // A null adapter and slider adapter mean the screens never received data.
        assertEquals(null, recent.binding.recyclerView.adapter)
        assertEquals(null, dashboard.binding.imageSlider.sliderAdapter)

        // Connectivity is restored so the UPI request reaches the server.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        val qr = open(QRUpdateActivity::class.java)
        qr.binding.etUpId.setText("not an upi id")
        qr.binding.btnUpdateUpi.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == qr.getString(R.string.can_not_upload_qr) }
        // The refused UPI id is not stored on the retailer.
        assertFalse(backend.state.getAsJsonArray("retailers")[0].asJsonObject.has("UpiId"))
    }
}
