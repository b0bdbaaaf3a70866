package com.brivatro.retailer.utils

import android.view.View

/**
 * OK button of an alert shown in CommonUtils.activeDialog: closes that dialog. kind only tells
 * instances apart.
 */
class AlertButtonClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        CommonUtils.activeDialog?.dismiss()
    }
}
