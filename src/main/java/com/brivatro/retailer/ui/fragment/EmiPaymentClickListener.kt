/*
 * Handles a tap on an EMI row in one of two modes chosen by clickCase: 0 passes the click to
 * DeviceDetailsFragment.handleEmiClick and stops there, while any other value tries to mark the
 * EMI as paid. Items whose customer_payment_status is "2" only get a toast. Otherwise a
 * confirmation dialog opens, and its Yes button runs SelectionClickListener case 1 with the same
 * fragment and EMI.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.sun.security.pkcs.ResultBinder
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.ui.DialogDismissListener

class EmiPaymentClickListener(
    val emiData: EMIData,
    val deviceFragment: DeviceDetailsFragment,
    val clickCase: Int,
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (clickCase == 0) {
            DeviceDetailsFragment.handleEmiClick(emiData, deviceFragment)
            return
        }
        if (emiData.customer_payment_status == "2") {
            // Already marked as paid
            ResultBinder.showToast(deviceFragment, "Payment already updated", Toast.LENGTH_SHORT)
        } else {
            // Ask for confirmation before marking the EMI as paid
            AlertDialog.Builder(deviceFragment.context).apply {
                setTitle("Confirm Payment")
                setMessage("Are you sure you want to mark this EMI as paid?")
                setPositiveButton("Yes", SelectionClickListener(1, deviceFragment, emiData))

                setNegativeButton("Cancel", DialogDismissListener(6))
            }.show()
        }
    }
}
