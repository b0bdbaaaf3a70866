package com.brivatro.retailer

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.ui.fragment.HomeFragment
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

/** The dashboard: MainActivity's shell, its provisioning menu and the home screen. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTest() {

    @Test
    fun shellShowsTheNameInTheDrawerGoesHomeAndLeavesOnTheSecondBack() {
        val main = unlockedMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = main.findViewById<NavigationView>(R.id.navView)
        assertEquals("Asha Verma", nav.getHeaderView(0).findViewById<TextView>(R.id.drawer_user_name).text.toString())
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        nav.menu.performIdentifierAction(R.id.nav_home, 0)
        assertTrue(nav.menu.findItem(R.id.nav_home).isChecked)
        assertTrue(main.findViewById<View>(R.id.btnDrawerLogout) != null)

        main.findViewById<BottomNavigationView>(R.id.bottomNavView1).selectedItemId = R.id.bottom_home
        waitFor { main.supportFragmentManager.findFragmentByTag("homeFragment")?.view != null }
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun provisioningMenuShowsTheQrOfEachModeFromTheServersSettings() {
        val main = unlockedMain()
        for ((item, type) in listOf(R.id.tvQrOld to "Old", R.id.tvQrNewLite to "Lite", R.id.tvQrNew to "New", R.id.tvQrQc to "Diagnostic Device")) {
            main.findViewById<View>(R.id.mainFab).performClick()
            assertTrue(main.findViewById<View>(item).isShown)
            val before = ShadowDialog.getLatestDialog()
            main.findViewById<View>(item).performClick()
            waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.let { it !== before && it.isShowing } == true }
            val sheet = ShadowDialog.getLatestDialog()
            assertEquals("Scan to Enroll $type Phone", sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
            sheet.dismiss()
            assertFalse(main.findViewById<View>(item).isShown)
        }
    }

    @Test
    fun homeShowsCountsWalletBannerSupportAndRecentActivationsFromTheServerAndRefreshOfflineSaysSo() {
        val main = unlockedMain()
        val total = backend.state.getAsJsonArray("devices").count { it.asJsonObject.get("userId").asInt == 101 }
        waitFor { main.findViewById<TextView>(R.id.tvTotalCount).text.toString() == "($total)" }
        waitFor { main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.itemsRecycler).adapter?.itemCount == 10 }
        assertEquals("10", main.findViewById<TextView>(R.id.labelText).text.toString())
        waitFor { main.findViewById<TextView>(R.id.balanceText).text.toString().toIntOrNull() != null }
        waitFor { main.findViewById<com.smarteist.autoimageslider.SliderView>(R.id.bannerSlider).sliderAdapter?.count == 2 }
        waitFor { main.findViewById<android.view.ViewGroup>(R.id.sectionWLayout).childCount == 2 }

        shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.ivRefresh).performClick()
        assertEquals(main.getString(R.string.no_internet_connection_), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quickLinksOpenTheirScreens() {
        val main = unlockedMain()
        val screens = listOf(
            R.id.ivNotification to "NotificationActivity", R.id.retailerForm to "RetailerFormActivity",
            R.id.transferPointForm to "TransferPointActivity", R.id.retailerList to "RetailerTableActivity",
            R.id.mpin to "SetMpinActivity", R.id.help to "CustomerSupportActivity",
            R.id.saleSummary to "SaleSummaryActivity", R.id.tvRecentActivation to "RecentActivationActivity")
        for ((link, screen) in screens) {
            main.findViewById<View>(link).performClick()
            assertTrue(nextStarted(main).component!!.className.endsWith(".$screen"))
        }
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
        for ((card, filter) in listOf(R.id.cvEnrolledCount to "active", R.id.cvInactiveCount to "inactive",
                R.id.cvLockedCount to "lock", R.id.cvRemovedCount to "uninstall", R.id.cvPendingCount to "initiate")) {
            main.findViewById<View>(card).performClick()
            waitFor { (main.supportFragmentManager.findFragmentByTag("devicesFragment") as? DevicesFragment)?.isResumed == true }
            assertEquals(filter, (main.supportFragmentManager.findFragmentByTag("devicesFragment") as DevicesFragment).filters)
            main.supportFragmentManager.popBackStack()
            waitFor { main.findViewById<View>(card)?.isShown == true }
        }
        main.findViewById<View>(R.id.btnSalesSummary).performClick()
        assertTrue(main.findViewById<View>(R.id.scSales).isShown)
        waitFor { main.findViewById<TextView>(R.id.dateText).text.toString().toIntOrNull()?.let { it > 0 } == true }
    }

    @Test
    fun enachKycIconShowsTheServersStatus() {
        val main = unlockedMain()
        val home = main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment
        waitFor { home.pendingAction.startsWith("Enach KYC (") }
        main.findViewById<View>(R.id.iconD).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(home.pendingAction, alert.findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        assertFalse(home.pendingAction.contains("Can't Load"))
    }
}
