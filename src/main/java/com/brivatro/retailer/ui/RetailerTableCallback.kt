/*
 * Updates the retailer table screen from view-model output: kind 0 takes a loading flag and shows
 * or dismisses the shared loading dialog, and any other kind takes a Result with the retailer list
 * and rebuilds the table rows. On success with status true it writes the total balance and, when
 * the list has entries, replaces the data rows; status false or a failure only shows a toast.
 */
package com.brivatro.retailer.ui

import android.view.LayoutInflater
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.RetailerListResponseData
import com.brivatro.retailer.utils.CommonUtils
import com.qnextechnologies.retailer.R

class RetailerTableCallback(val activity: RetailerTableActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                val loading = state as Boolean
                if (loading) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    // Dismisses whichever dialog CommonUtils last recorded as active; nothing
                    // happens if none is recorded.
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            else -> {
                // Bind retailer list into the dynamic table
                val result = state as Result<GetRetailerListResponse>
                result.onSuccess { data ->
                    if (data.status) {
                        activity.binding.balance.text = data.total_available_balance.toString()
                        // With an empty list, rows from an earlier load stay in place while the
                        // balance is still updated.
                        if (data.data.isNotEmpty()) {
                            val retailerModelRow: List<RetailerListResponseData> = data.data
                            val table = activity.binding.table

                            // Clear existing rows (except header)
                            if (table.childCount > 2) {
                                // The first two children are kept. Example: with 7 children this
                                // removes views 2 through 6, leaving 2 before the new rows are
                                // added.
                                table.removeViews(2, table.childCount - 2)
                            }

                            retailerModelRow.forEachIndexed { index, retailer ->
                                val row = LayoutInflater.from(activity)
                                    .inflate(R.layout.row_retailer_item, null) as TableRow

                                // Serial numbers start at 1 and come from the list position, not
                                // from any id.
                                row.findViewById<TextView>(R.id.tvSlNo).text = (index + 1).toString()
                                row.findViewById<TextView>(R.id.tvMobile).text = retailer.phoneNumber
                                row.findViewById<TextView>(R.id.tvDistributorName).text = retailer.parentName
                                row.findViewById<TextView>(R.id.tvDistributorCompanyName).text = retailer.parentCompanyName
                                row.findViewById<TextView>(R.id.tvCompanyCN).text = retailer.fullName
                                row.findViewById<TextView>(R.id.tvCompanyName).text = retailer.company_name
                                // 1 shows Yes, 2 shows No, and any other value leaves the cell
                                // blank; the old-device column below follows the same rule.
                                row.findViewById<TextView>(R.id.tvNewDevicePermission).text =
                                    if (retailer.newDevice == 1) "Yes" else if (retailer.newDevice == 2) "No" else ""
                                row.findViewById<TextView>(R.id.tvOldDevicePermission).text =
                                    if (retailer.oldDevice == 1) "Yes" else if (retailer.oldDevice == 2) "No" else ""
                                row.findViewById<TextView>(R.id.retailerKey).text = retailer.available_balance ?: ""
                                // Only the part before the first space is shown, so a value "day
                                // time" displays "day"; a value without a space is shown whole.
                                val created = retailer.created_at.split(" ")
                                row.findViewById<TextView>(R.id.tvCreatedDate).text = created.firstOrNull() ?: "-"

                                // Rows are appended after the kept children, in list order.
                                table.addView(row)
                            }
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.no_data_found_), Toast.LENGTH_SHORT).show()
                    }
                }
                // Failures show the exception message, or a generic string when the message is
                // null.
                result.onFailure { exception ->
                    Toast.makeText(
                        activity, exception.localizedMessage ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
