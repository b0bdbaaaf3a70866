package com.brivatro.retailer.ui

/**
 * AppListAdapter's selection listener: gets the selected count and package names.
 */
class AppSelectionCountUpdater(
    private val activity: AppLockActivity,
) : (Int, ArrayList<String>) -> Unit {
    override fun invoke(value: Int, selection: ArrayList<String>) {
        val count = value
        val selectedApps = selection
        // For example, a count of 3 gives "3 Apps Selected".
        activity.binding.tvTitle.text = "$count Apps Selected"
    }
}
