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

    @Test
    fun directMandateIsRefusedWithAnAlertWhileTheRetailersKycIsNotDone() {
        signedIn()
        backend.state.getAsJsonObject("retailerKyc").remove("101")
        val mandate = directMandate()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Enach KYC (Not Completed)", alert.findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        alert.findViewById<TextView>(R.id.ok_btn).performClick()
        assertTrue(mandate.isFinishing)
    }

    @Test
    fun deviceMandateFromItsEmiIsCheckedThenCreatedAndTheStatusScreenWaitsForTheDevice() {
        val details = deviceDetails("Rahul Mehta")
        val main = details.requireActivity() as MainActivity
        waitFor { details.binding.optionRowE0.performClick(); main.supportFragmentManager.findFragmentByTag("createEnachFragment")?.view != null }
        val enach = waitForFragment<CreateEnachFragment>(main, "createEnachFragment")
        val b = enach.binding
        assertEquals("Rahul Mehta", b.etCustomerName.text.toString())
        b.etCustomerEmail.setText("")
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
        assertEquals("1001", status.getStringExtra("deviceId"))
        val created = mandates().maxBy { it.get("enachMandateId").asInt }
        assertEquals(listOf("1001", "Monthly", "0"), listOf("deviceId", "frequency", "mandate_status").map { created.get(it).asString })
    }

    // ---------------------------------------------------------------------------------------------

    private fun mandates(): List<JsonObject> = backend.state.getAsJsonArray("mandates").map { it.asJsonObject }

    /** From the dashboard's floating menu to the direct mandate screen. */
    private fun directMandate(): DirectMandateActivity {
        val main = unlockedMain()
        main.findViewById<android.view.View>(R.id.mainFab).performClick()
        main.binding.btnAddEnach.performClick()
        return open(DirectMandateActivity::class.java, nextStarted(main))
    }

    private fun sheet(): Dialog {
        waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
}
