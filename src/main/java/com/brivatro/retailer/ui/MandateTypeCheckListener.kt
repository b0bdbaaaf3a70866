/*
 * Shows the one-time or the installment section of the mandate form, depending on which radio
 * button is checked, and hides the other. Any checked id also reveals the shared details section.
 * An id matching neither button leaves both sections as they were.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.RadioGroup
import com.qnextechnologies.retailer.R

class MandateTypeCheckListener(val activity: DirectMandateActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, typeId: Int) {
        if (typeId == R.id.rbOneTime) {
            activity.binding.layoutOneTime.visibility = View.VISIBLE
            activity.binding.layoutInstallment.visibility = View.GONE
        } else if (typeId == R.id.rbInstallment) {
            activity.binding.layoutOneTime.visibility = View.GONE
            activity.binding.layoutInstallment.visibility = View.VISIBLE
        }
        activity.binding.layoutDetails.visibility = View.VISIBLE
    }
}
