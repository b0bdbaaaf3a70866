/*
 * Acts as a LiveData callback for the customer support screen, with the branch chosen by kind at
 * construction. Kind 0 takes a Boolean loading flag and shows or dismisses the shared loading
 * dialog; any other kind takes a nullable Result of CustomerSupportResponse. On success it loads
 * the two installation videos into the activity's players, wires the share and like icons to those
 * links, and rebuilds the details container with one card row per support number. A failed Result
 * only shows a toast. Every step writes straight into activity.binding, so it must run on the main
 * thread after the binding exists.
 */
package com.brivatro.retailer.ui

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.CommonUtils
import com.google.gson.Gson
import com.qnextechnologies.retailer.R

class CustomerSupportCallback(
    val activity: CustomerSupportActivity,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * The cast of p depends on kind, so a value of another type for that kind throws
     * ClassCastException; the value returned is always Unit.
     */
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val loadState = p as Boolean
                if (loadState) {
                    CommonUtils.showLoadingDialog(activity)
                } else {
                    // Dismissal goes through CommonUtils.activeDialog and does nothing when that
                    // is null.
                    CommonUtils.activeDialog?.dismiss()
                }
            }
            else -> {
                // A null Result is allowed and does nothing; getOrNull and exceptionOrNull are
                // exclusive, so exactly one of the two blocks below runs.
                val result = p as Result<CustomerSupportResponse>?
                if (result != null) {
                    with(result) {
                        getOrNull()?.let { response ->
                            Log.d("CustomerSupportAPI", "Full API Response: ${Gson().toJson(response)}")

                            val responseData = response.data

                            // Only a status equal to the string "true" with a non-empty data list
                            // counts, and only the first element is read; any further elements are
                            // ignored.
                            if (response.status == "true" && responseData != null && responseData.isNotEmpty()) {
                                val data = responseData[0]

                                if (data != null) {
                                    // The old installation link feeds the second player and the
                                    // share icon (click kind 0); the new link below feeds the main
                                    // player and the like icon (kind 1).
                                    val cleanOldLink = CustomerSupportActivity.unquoteJson(data.installationYoutubeOldLink)
                                    CustomerSupportActivity.loadVideoFromLink(activity.binding.secondPlayerView, cleanOldLink)
                                    activity.binding.shareIcon.setOnClickListener(CustomerSupportClickListener(cleanOldLink,activity,0))
                                }

                                if (data != null) {
                                    val cleanNewLink = CustomerSupportActivity.unquoteJson(data.installationYoutubeNewLink)
                                    CustomerSupportActivity.loadVideoFromLink(activity.binding.playerView, cleanNewLink)
                                    activity.binding.likeIcon.setOnClickListener(
                                        CustomerSupportClickListener(cleanNewLink,activity,1))
                                }

                                val container = activity.binding.detailsContainer
                                // Clearing first makes a repeated delivery replace the rows
                                // instead of appending a second set.
                                container.removeAllViews()

                                // Support numbers come as a quoted, comma-separated list
                                val rawNumber = data?.supportNumber
                                if (rawNumber != null) {
                                    // Example: a value of 111, 222 wrapped in double quotes trims
                                    // to 111, 222 and splits into "111" and " 222"; the label
                                    // trims the space, but both button listeners get the item as
                                    // split. An empty value still yields one row with a blank
                                    // label.
                                    for (item in rawNumber.trim('"').split(",")) {
                                        val row = LinearLayout(activity).apply {
                                            orientation = LinearLayout.HORIZONTAL
                                            layoutParams = LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                // These margins and this padding are raw pixels,
                                                // while the icon and label use dpToPx, so their
                                                // spacing scales differently across screen
                                                // densities.
                                                setMargins(0, 8, 0, 8)
                                            }
                                            background =
                                                resources.getDrawable(R.drawable.bg_card_support_number, null)
                                            setPadding(12, 12, 12, 12)
                                        }

                                        // The phone icon is 40 by 40 dp, vertically centred, with
                                        // 8 dp before the label.
                                        val icon = ImageView(activity).apply {
                                            setImageResource(R.drawable.ic_phone_call)
                                            layoutParams = LinearLayout.LayoutParams(
                                                CustomerSupportActivity.dpToPx(activity, 40),
                                                CustomerSupportActivity.dpToPx(activity, 40)
                                            ).apply {
                                                gravity = Gravity.CENTER_VERTICAL
                                                marginEnd = CustomerSupportActivity.dpToPx(activity, 8)
                                            }
                                        }

                                        val textView = TextView(activity).apply {
                                            text = item.trim()
                                            textSize = 16f
                                            setTextColor(Color.BLACK)
                                            // Zero width with weight 1 lets the label take
                                            // whatever width remains after the icon and the two
                                            // buttons.
                                            layoutParams = LinearLayout.LayoutParams(
                                                0,
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                1f
                                            ).apply {
                                                topMargin = CustomerSupportActivity.dpToPx(activity, 10)
                                                leftMargin = CustomerSupportActivity.dpToPx(activity, 10)
                                            }
                                        }

                                        val btnCall = ImageButton(activity).apply {
                                            setImageResource(R.drawable.ic_phone)
                                            background = resources.getDrawable(R.drawable.btn_bg, null)
                                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                                            adjustViewBounds = true
                                            // Both buttons are 100 by 100 pixels with an 8-pixel
                                            // end margin; the call button passes click kind 2 and
                                            // the WhatsApp button kind 3, each bound to this row's
                                            // item.
                                            layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                                marginEnd = 8
                                            }
                                            setOnClickListener(
                                                CustomerSupportClickListener(
                                                    item,activity,2
                                                )
                                            )
                                        }

                                        val btnWhatsapp = ImageButton(activity).apply {
                                            setImageResource(R.drawable.ic_whatsapp)
                                            background = resources.getDrawable(R.drawable.btn_bg_green, null)
                                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                                            adjustViewBounds = true
                                            layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                                marginEnd = 8
                                            }
                                            setOnClickListener(
                                                CustomerSupportClickListener(
                                                    item,activity,3
                                                )
                                            )
                                        }

                                        // The order of addView sets the left-to-right order in the
                                        // horizontal row: icon, number, call, WhatsApp.
                                        row.addView(icon)
                                        row.addView(textView)
                                        row.addView(btnCall)
                                        row.addView(btnWhatsapp)

                                        container.addView(row)
                                    }
                                }

                                // Set on every accepted response, including one whose first
                                // element is null, in which case the title receives null.
                                activity.binding.titleText.text=data?.blackListedDevice
                            }
                        }
                        // Falls back to the something_went_wrong string when the exception carries
                        // no localized message.
                        exceptionOrNull()?.let { throwable ->
                            val message = throwable.localizedMessage ?: activity.getString(R.string.something_went_wrong)
                            Toast.makeText(
                                activity,
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
