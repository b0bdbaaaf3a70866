package com.brivatro.retailer.ui

import ea.p_2

class AppSelectionCountUpdater(
    private val activity: AppLockActivity,
) : p_2 {
    /**
     * The casts throw unless value is an Int and selection is an ArrayList.
     */
    override fun d(value: Any?, selection: Any?): Any? {
        val count = value as Int
        val selectedApps = selection as ArrayList<*>
        // For example, a count of 3 gives "3 Apps Selected".
        activity.binding.tvTitle.text = "$count Apps Selected"
        return Unit
    }
}
