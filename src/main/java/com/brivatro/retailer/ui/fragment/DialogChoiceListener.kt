/*
 * Routes a click on a dialog to one of two actions picked by kind: kind 0 copies the chosen item
 * and its id into AddEmiFragment, and any other kind passes the dialog, fragment, EMI data and
 * interface to DeviceDetailsFragment.submitEmiPayment.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.brivatro.retailer.data.model.EMIData
import java.io.Serializable

// Dialog click listener; kind selects which dialog it serves.
class DialogChoiceListener(
    val listener: View.OnCreateContextMenuListener,
    val arg: Any?,
    val extra: Serializable?,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = when (kind) {
        0 -> {
            val f = listener as AddEmiFragment; val items = arg as Array<String>
            // arg and extra are read as parallel arrays, so index i gives both the shown label and
            // the stored financeBankId; the trailing Unit makes this branch return the type
            // onClick needs.
            f.binding.selectedText.text = items[i]; f.financeBankId = (extra as Array<Int>)[i]             ; Unit
        }
            else -> DeviceDetailsFragment.submitEmiPayment(listener as Dialog, arg as DeviceDetailsFragment, extra as EMIData, di)
    }
}
