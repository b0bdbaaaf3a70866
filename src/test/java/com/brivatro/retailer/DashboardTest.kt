/*
 * Drives MainActivity through Robolectric after AppTest's unlockedMain has signed in and passed
 * the MPIN dialog. It then checks the drawer, back handling, QR sheets, home counts, links, wallet
 * popup and language change against the JSON state the test backend serves. Most steps click a
 * view and then poll with waitFor, because network replies land on other threads and reach the UI
 * only when the main looper is idled. Several tests edit backend.state before or after opening the
 * dashboard to steer what the screens receive.
 */
package com.brivatro.retailer

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.UserPrefs
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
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
import java.util.Locale

/** The dashboard: MainActivity's shell, its provisioning menu and the home screen. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTest() {

    @Test
    fun shellShowsTheNameInTheDrawerGoesHomeAndLeavesOnTheSecondBack() {
        val main = unlockedMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = main.findViewById<NavigationView>(R.id.navView)
        // The drawer header must show exactly the user name that signedIn stored in UserPrefs.
        assertEquals("Asha Verma", nav.getHeaderView(0).findViewById<TextView>(R.id.drawer_user_name).text.toString())
        // Opening without animation (false) makes isDrawerOpen true at once, so no looper idling
        // is needed.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // performIdentifierAction runs the menu's listener for the home item as a tap would; the
        // item's checked state is what the test can observe afterwards.
        nav.menu.performIdentifierAction(R.id.nav_home, 0)
        assertTrue(nav.menu.findItem(R.id.nav_home).isChecked)
        assertTrue(main.findViewById<View>(R.id.btnDrawerLogout) != null)

        main.findViewById<BottomNavigationView>(R.id.bottomNavView1).selectedItemId = R.id.bottom_home
        waitFor { main.supportFragmentManager.findFragmentByTag("homeFragment")?.view != null }
        // Back on the home page acts in two steps: the first press only shows the press-again
        // toast and leaves the activity running, and the second finishes it.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun provisioningMenuShowsTheQrOfEachModeFromTheServersSettings() {
        val main = unlockedMain()
        // Each pair links a menu entry behind the floating button to the mode name its sheet title
        // should contain.
        for ((item, type) in listOf(R.id.tvQrOld to "Old", R.id.tvQrNewLite to "Lite", R.id.tvQrNew to "New", R.id.tvQrQc to "Diagnostic Device")) {
            // The menu closes after each choice (the entry is hidden again at the end of the
            // loop), so the button is clicked anew on every pass.
            main.findViewById<View>(R.id.mainFab).performClick()
            assertTrue(main.findViewById<View>(item).isShown)
            // The title is built from the mode name; for example, "Lite" gives "Scan to Enroll
            // Lite Phone".
            assertEquals("Scan to Enroll $type Phone", qrSheetTitleAfter(main.findViewById(item)))
            assertFalse(main.findViewById<View>(item).isShown)
        }
    }

    @Test
    fun homeQrButtonsShowTheEnrolmentQrOfEachModeAndSayWhenTheSettingsAreMissing() {
        val main = unlockedMain()
        for ((button, type) in listOf(R.id.btnNewQR to "New", R.id.btnOldQR to "Old", R.id.btnLiteQR to "Lite", R.id.btnDiagnosticDeviceQR to "Diagnostic Device")) {
            // Each home button must bring up a new QR sheet titled with its mode, read through
            // qrSheetTitleAfter.
            assertEquals("Scan to Enroll $type Phone", qrSheetTitleAfter(main.findViewById(button)))
        }
        // Removing the first settings entry from the backend leaves the next QR request without
        // its settings, and the failure is expected as a toast. waitFor polls because the reply
        // arrives off the main thread.
        backend.state.getAsJsonArray("settings").remove(0)
        main.findViewById<View>(R.id.btnNewQR).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Can not load QR !!" }
    }

    /** Clicks the view and returns the title of the QR sheet it brings up, closing the sheet. */
    private fun qrSheetTitleAfter(view: View): String {
        // The dialog shown before the click is kept so the wait below can tell a newly opened
        // sheet from one left by an earlier call.
        val before = ShadowDialog.getLatestDialog()
        view.performClick()
        // Only a BottomSheetDialog that differs by identity from the earlier dialog and is showing
        // ends the wait; if the latest dialog is not a sheet, the cast gives null and the loop
        // keeps polling.
        waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.let { it !== before && it.isShowing } == true }
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet is dismissed after its title is read, so sheets do not stack up between calls.
        return sheet.findViewById<TextView>(R.id.tvTitle).text.toString().also { sheet.dismiss() }
    }

    @Test
    fun homeShowsCountsWalletBannerSupportAndRecentActivationsFromTheServerAndRefreshOfflineSaysSo() {
        val main = unlockedMain()
        // The expected total is counted directly from the backend devices whose userId is 101, the
        // signed-in retailer.
        val total = backend.state.getAsJsonArray("devices").count { it.asJsonObject.get("userId").asInt == 101 }
        waitFor { main.findViewById<TextView>(R.id.tvTotalCount).text.toString() == "($total)" }
        // Ten recent activations are expected both as list rows and in the label above the list.
        waitFor { main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.itemsRecycler).adapter?.itemCount == 10 }
        assertEquals("10", main.findViewById<TextView>(R.id.labelText).text.toString())
        // The balance arrives asynchronously; parsing it as an integer confirms that a number,
        // rather than placeholder text, is shown.
        waitFor { main.findViewById<TextView>(R.id.balanceText).text.toString().toIntOrNull() != null }
        waitFor { main.findViewById<com.smarteist.autoimageslider.SliderView>(R.id.bannerSlider).sliderAdapter?.count == 2 }
        waitFor { main.findViewById<android.view.ViewGroup>(R.id.sectionWLayout).childCount == 2 }
        val chart = main.findViewById<BarChart>(R.id.barChart)
        // Bars are mapped from label to value through the x-axis formatter, one entry per index.
        // associate keeps insertion order, which the key-order check below relies on.
        val bars = chart.data.getDataSetByIndex(0).let { set ->
            (0 until set.entryCount).associate { chart.xAxis.valueFormatter.getAxisLabel(it.toFloat(), chart.xAxis) to set.getEntryForIndex(it).y.toInt() } }
        assertEquals(listOf("Initiate", "Active", "Inactive", "Lock", "Unlock", "Installed", "Uninstalled", "Total"), bars.keys.toList())
        // The Total bar must equal the counted devices, and the Lock bar must equal the number
        // shown in the locked count card.
        assertEquals(listOf(total, main.findViewById<TextView>(R.id.tvLockedCount).text.toString().toInt()), listOf(bars["Total"], bars["Lock"]))

        // With no active network, the refresh click must refuse at once with the no-internet
        // toast; the assertion follows the click with no wait.
        shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.ivRefresh).performClick()
        assertEquals(main.getString(R.string.no_internet_connection_), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quickLinksOpenTheirScreens() {
        val main = unlockedMain()
        // For links that start activities, the check is the class name of the next started intent.
        // Matching a suffix with a leading dot avoids depending on the package name.
        val screens = listOf(
            R.id.ivNotification to "NotificationActivity", R.id.retailerForm to "RetailerFormActivity",
            R.id.transferPointForm to "TransferPointActivity", R.id.retailerList to "RetailerTableActivity",
            R.id.mpin to "SetMpinActivity", R.id.help to "CustomerSupportActivity",
            R.id.saleSummary to "SaleSummaryActivity", R.id.tvRecentActivation to "RecentActivationActivity")
        for ((link, screen) in screens) {
            main.findViewById<View>(link).performClick()
            assertTrue(nextStarted(main).component!!.className.endsWith(".$screen"))
        }
        // For links that swap fragments, the check is the fragment's tag. Popping the back stack
        // and waiting for the link to show again returns to the home page before the next link is
        // clicked.
        for ((link, tag) in listOf(R.id.deviceList to "devicesFragment", R.id.transactionHistory to "transactionFragment", R.id.profile to "profileFragment")) {
            main.findViewById<View>(link).performClick()
            waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
            main.supportFragmentManager.popBackStack()
            waitFor { main.findViewById<View>(link)?.isShown == true }
        }
    }

    @Test
    fun countCardsOpenTheDevicesWithTheirFilterAndTheSalesTabShowsTheSummary() {
        val main = unlockedMain()
        // Each count card must open the devices list with the matching filter string in
        // DevicesFragment.filters.
        for ((card, filter) in listOf(R.id.cvEnrolledCount to "active", R.id.cvInactiveCount to "inactive",
                R.id.cvLockedCount to "lock", R.id.cvRemovedCount to "uninstall", R.id.cvPendingCount to "initiate")) {
            main.findViewById<View>(card).performClick()
            waitFor { (main.supportFragmentManager.findFragmentByTag("devicesFragment") as? DevicesFragment)?.isResumed == true }
            assertEquals(filter, (main.supportFragmentManager.findFragmentByTag("devicesFragment") as DevicesFragment).filters)
            // Popping back and waiting for the card to show again restores the home page for the
            // next card.
            main.supportFragmentManager.popBackStack()
            waitFor { main.findViewById<View>(card)?.isShown == true }
        }
        // The sales tab's section is shown right after the click, but its number fills in later,
        // so only the number is polled.
        main.findViewById<View>(R.id.btnSalesSummary).performClick()
        assertTrue(main.findViewById<View>(R.id.scSales).isShown)
        waitFor { main.findViewById<TextView>(R.id.dateText).text.toString().toIntOrNull()?.let { it > 0 } == true }
    }

    @Test
    fun enachKycIconShowsTheServersStatus() {
        val main = unlockedMain()
        val home = main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment
        // enachKycStatus is filled from a server reply. The prefix check waits for that reply, and
        // the last assertion rules out a status containing "Can't Load".
        waitFor { home.enachKycStatus.startsWith("Enach KYC (") }
        // Tapping the icon must show the same status string in the app's alert dialog.
        main.findViewById<View>(R.id.iconD).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(home.enachKycStatus, alert.findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        assertFalse(home.enachKycStatus.contains("Can't Load"))
    }

    @Test
    fun addCustomerOffersTheDeviceTypesThePermissionsAllowAndOpensTheRegistration() {
        // signedIn runs first so the retailer record exists and can be changed before the
        // dashboard loads. unlockedMain then skips signing in again because loggedIn is already
        // true.
        signedIn()
        backend.state.getAsJsonArray("retailers")[0].asJsonObject.addProperty("oldDevice", "2")
        val main = unlockedMain()
        // UserPrefs.OLDDEVICE picks up the backend value asynchronously; waiting for it keeps the
        // choices below from racing that reply.
        waitFor { UserPrefs.OLDDEVICE == "2" }
        fun choose(type: String) {
            main.findViewById<View>(R.id.btnAddCustomer).performClick()
            val list = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            // The item is picked by its label rather than its position, so the list order does not
            // matter.
            shadowOf(list).clickOnItem((0 until list.listView.count).first { list.listView.getItemAtPosition(it) == type })
        }
        choose("Old Device")
        // With oldDevice set to "2", choosing Old Device must show the disabled message instead of
        // opening registration.
        assertEquals(main.getString(R.string.disabled_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        choose("New Device")
        waitFor { (main.supportFragmentManager.findFragmentByTag("registerDeviceFragment") as? RegisterDeviceFragment)?.isResumed == true }
        // New Device must open the registration fragment with its type set to "2".
        assertEquals("2", (main.supportFragmentManager.findFragmentByTag("registerDeviceFragment") as RegisterDeviceFragment).type)
    }

    @Test
    fun walletPopupShowsEachKeyBalanceThatTheRetailerMayUse() {
        signedIn()
        // With rootTenEnable set to "0" on the profile, the second key line of the popup is
        // expected to stay hidden.
        backend.state.getAsJsonObject("retailerProfiles").getAsJsonObject("101").addProperty("rootTenEnable", "0")
        val main = unlockedMain()
        val home = main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment
        // walletData is set when the wallet reply arrives, and the popup is opened only after that
        // so its numbers are filled.
        waitFor { home.walletData != null }
        main.findViewById<View>(R.id.llLicenseKey).performClick()
        val popup = ShadowDialog.getLatestDialog()
        // The expected count sums, for retailer 101 and deviceType "1", credit minus debit per
        // row; for example, rows of 10/0 and 0/3 give 7.
        val normalKeys = backend.state.getAsJsonArray("walletTransactions").map { it.asJsonObject }
            .filter { it["wallet_for_id"].asInt == 101 && it["deviceType"].asString == "1" }
            .sumOf { it["wallet_amount_credit"].asInt - it["wallet_amount_debit"].asInt }
        assertEquals("Android Pro (Normal Key) : $normalKeys", popup.findViewById<TextView>(R.id.tvRootOne).text.toString())
        assertTrue(popup.findViewById<View>(R.id.tvRootOne).isShown)
        assertFalse(popup.findViewById<View>(R.id.tvRootTen).isShown)
    }

    @Test
    fun supportNumberOffersCallAndWhatsAppAndTheInstallationVideoOpensInYouTube() {
        val main = unlockedMain()
        val numbers = main.findViewById<android.view.ViewGroup>(R.id.sectionWLayout)
        // Both support numbers must load from the server before the section is used.
        waitFor { numbers.childCount == 2 }
        // The support icon must reveal the numbers section.
        main.findViewById<View>(R.id.ivSupportIcon).performClick()
        assertTrue(numbers.isShown)
        // Each pair gives a dialog button and the action, data and package of the intent it must
        // start, joined with spaces; a null package prints as "null".
        for ((button, target) in listOf(R.id.btnCall to "android.intent.action.DIAL tel:9876500001 null",
                R.id.btnWhatsapp to "android.intent.action.VIEW https://wa.me/919876500001 com.whatsapp")) {
            // The number dialog is opened again from the section for each button.
            numbers.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("9876500001", dialog.findViewById<TextView>(R.id.tvNumber).text.toString())
            dialog.findViewById<View>(button).performClick()
            assertEquals(target, nextStarted(main).let { "${it.action} ${it.data} ${it.`package`}" })
        }
        // The video option must start an intent whose data and package target the YouTube app.
        main.findViewById<View>(R.id.youtubeNotificationIcon).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cardNewVideo).performClick()
        assertEquals("https://youtu.be/Gh67Ij89Kl0 com.google.android.youtube", nextStarted(main).let { "${it.data} ${it.`package`}" })
    }

    @Test
    fun changeLanguageSavesTheChoiceAndRebuildsTheHomePageInIt() {
        val main = unlockedMain()
        main.findViewById<View>(R.id.btnLanguage).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        try {
            // Picking item 4 must save "fr" under My_Lang in the Settings preferences.
            shadowOf(picker).clickOnItem(4)
            assertEquals("fr", main.getSharedPreferences("Settings", 0).getString("My_Lang", ""))
            // The language change recreates the activity: the old MainActivity is destroyed, and
            // the single resumed one is then found through the lifecycle monitor.
            waitFor { main.isDestroyed }
            val home = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
            waitFor { home.findViewById<View>(R.id.btnLanguage) != null }
            // The rebuilt home page's labels must appear in French.
            assertEquals(listOf("Langue", "Appareils inscrits", "Nouveau QR", "Récapitulatif des ventes"),
                listOf(R.id.btnLanguage, R.id.tvEnrolledDeviceTitle, R.id.btnNewQR, R.id.btnSalesSummary).map { home.findViewById<TextView>(it).text.toString() })
        } finally {
            // The default locale is restored to US whether the test passes or fails, so French
            // does not carry over to later tests in the same process.
            Locale.setDefault(Locale.US)
        }
    }
}
