/*
 * Shows enrolled customer devices as cards in a RecyclerView and lets the user search them.
 * onBindViewHolder fills each card from a DeviceItem and turns the coded status, lock and
 * enrollment fields into labels, colours and a lock/unlock button. It also attaches click
 * listeners that receive the item, holder or adapter. filter rebuilds the shown list from a
 * snapshot taken at construction, and clearAll empties both lists together.
 */
package app.adapter

import api.backendUrl
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.DeviceActionClickListener
import com.brivatro.retailer.ui.fragment.DetailActionClickListener
import com.qnextechnologies.retailer.R
import java.util.Locale

class DeviceListAdapter(
    private val deviceList: ArrayList<DeviceItem>,
    val onClickItem: DeviceClickListener,
    val onLockItem: DeviceLockListener,
    val onUnLockItem: DeviceUnlockListener,
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This snapshot is the search source. deviceList is the caller's own list and filter clears
     * and refills it in place, so items added to deviceList after construction are not in the
     * snapshot and drop out at the next filter call.
     */
    private val allDevices = ArrayList<DeviceItem>().apply { addAll(deviceList) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.device_info_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as DeviceViewHolder
        val item = deviceList[position]

        // Primary user info
        h.tvCustomerName.text = item.userName
        h.tvCustomerId.text   = item.account_id
        h.tvImei.text         = item.imei_no1
        h.tvMobile.text       = item.phoneNumber

        // Enrollment codes map to labels; for example, "12" gives "I Phone". A null code becomes
        // "" and, like any unlisted code, shows "--".
        h.btnOldDevice.text = when (item.enrollmentType ?: "") {
            "1"  -> "Old";    "2"  -> "New"
            "3"  -> "TV";     "4"  -> "Supreme"
            "12" -> "I Phone"; else -> "--"
        }
        h.btnBrand.text        = item.manufacturer ?: "Unknown"
        h.tv_emi_amount.text   = item.customer_total_emi_amount ?: "not added"
        h.enrollDate.text      = item.created_at ?: "N/A"
        h.tvSno.text           = item.serial_number ?: ""

        // Profile image via Glide
        val selfiUrl = item.customerSelfi
        // A missing or blank selfie name skips the network load entirely.
        if (selfiUrl != null && !selfiUrl.isBlank()) {
            Glide.with(context)
                .load(backendUrl() + "upload/customer_emi_details/" + item.customerSelfi)
                .placeholder(R.drawable.ic_person_placeholder)
                .into(h.imgProfile)
        } else {
            // A recycled holder may still have a request running or an image from an earlier row.
            // Clearing it first keeps that image off this row before the placeholder is set.
            Glide.with(context).clear(h.imgProfile)
            h.imgProfile.setImageResource(R.drawable.ic_person_placeholder)
        }

        // Device status border + text
        val status = item.deviceStatus ?: ""
        if (status != null) {
            // A missing status becomes "" and falls to the else branches: gray border, "Inactive"
            // label and red text. For example, "1" gives a yellow border with blue "Initiate",
            // while "2" gives a blue border with green "Active".
            h.cv_main.background = androidx.core.content.ContextCompat.getDrawable(
                context,
                when (status) {
                    "1"  -> R.drawable.border_yellow
                    "2"  -> R.drawable.border_blue
                    "3"  -> R.drawable.border_red
                    else -> R.drawable.border_gray
                }
            )
            h.tvDeviceStatus.text = when (status) {
                "1"  -> "Initiate"
                "2"  -> "Active"
                "3"  -> "Uninstall"
                else -> "Inactive"
            }
            h.tvDeviceStatus.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    context,
                    when (status) {
                        "1"  -> R.color.blue
                        "2"  -> R.color.green
                        else -> R.color.red
                    }
                )
            )
        }

        // Lock state text
        val lock = item.deivce_lock ?: ""
        if (lock != null) {
            // Only "1" counts as locked; null or any other value shows "Unlock" in red.
            h.tv_state.text = if (lock == "1") "Lock" else "Unlock"
            h.tv_state.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    context, if (lock == "1") R.color.blue else R.color.red
                )
            )
        }

        // Profile image tap: a preview of the selfie shown in the row
        h.imgProfile.setOnClickListener(DeviceActionClickListener(item, h, this, 7))

        // Lock / Unlock button
        if (item.deviceStatus == "2") {
            // The button is shown only for status "2". For any other status, null included, the
            // else branch hides it, which also matters when a recycled holder was showing it.
            h.btnLockUnlock.visibility = View.VISIBLE
            if (item.deivce_lock == "1") {
                // Device locked → show Unlock button
                h.btnLockUnlock.text = context.getString(R.string.unlock_device)
                h.btnLockUnlock.setIconResource(R.drawable.ic_unlock)
                h.btnLockUnlock.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(context, R.color.red)
                )
                // The listener gets the position from this bind and flag 0 here, versus 1 in the
                // unlocked branch. DeviceLockClickListener decides what each flag does.
                h.btnLockUnlock.setOnClickListener(DeviceLockClickListener(this, position, item, 0))
            } else {
                // Device unlocked → show Lock button
                h.btnLockUnlock.text = context.getString(R.string.lock_device)
                h.btnLockUnlock.setIconResource(R.drawable.ic_app_lock)
                h.btnLockUnlock.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(context, R.color.green)
                )
                h.btnLockUnlock.setOnClickListener(DeviceLockClickListener(this, position, item, 1))
            }
        } else {
            h.btnLockUnlock.visibility = View.GONE
        }

        // Card tap: the device's details
        h.cv_main.setOnClickListener(DetailActionClickListener(10, this, item))
    }

    override fun getItemCount() = deviceList.size

    /**
     * Matching is case-insensitive because the query and each field are lowercased with the
     * default locale. It tests substring containment in the serial number, name, phone, first IMEI
     * and account id, and a null field counts as empty. For example, "98" keeps a device whose
     * phone starts "9812" even when no other field matches. An empty query restores every snapshot
     * item.
     */
    fun filter(text: String) {
        val query = text.lowercase(Locale.getDefault())
        deviceList.clear()
        if (query.isEmpty()) {
            deviceList.addAll(allDevices)
        } else {
            for (d in allDevices) {
                val name   = d.userName?.lowercase(Locale.getDefault()) ?: ""
                val mobile = d.phoneNumber?.lowercase(Locale.getDefault()) ?: ""
                val imei   = d.imei_no1?.lowercase(Locale.getDefault()) ?: ""
                val acctId = d.account_id?.lowercase(Locale.getDefault()) ?: ""
                val sno    = d.serial_number?.lowercase(Locale.getDefault()) ?: ""
                if (sno.contains(query, false) ||
                    name.contains(query, false) ||
                    mobile.contains(query, false) ||
                    imei.contains(query, false) ||
                    acctId.contains(query, false)) {
                    deviceList.add(d)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Both lists are emptied, so any later filter call, even with an empty query, shows nothing.
     */
    fun clearAll() {
        deviceList.clear()
        allDevices.clear()
        notifyDataSetChanged()
    }

    /**
     * Every row view is looked up once per holder, so binding only sets values.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCustomerName:       TextView     = itemView.findViewById(R.id.tvCustomerName)
        val tvCustomerId:         TextView     = itemView.findViewById(R.id.tvCustomerId)
        val tvImei:               TextView     = itemView.findViewById(R.id.tvImei)
        val btnOldDevice:         TextView     = itemView.findViewById(R.id.btnOldDevice)
        val btnBrand:             TextView     = itemView.findViewById(R.id.btnBrand)
        val enrollDate:           TextView     = itemView.findViewById(R.id.tvEnrollDate)
        val tvDeviceStatus:       TextView     = itemView.findViewById(R.id.tvDeviceStatus)
        val tv_emi_amount:        TextView     = itemView.findViewById(R.id.tv_emi_amount)
        val tv_state:             TextView     = itemView.findViewById(R.id.tv_state)
        val tvMobile:             TextView     = itemView.findViewById(R.id.tvMobile)
        val tvSno:                TextView     = itemView.findViewById(R.id.tvSno)
        val cv_main:              RelativeLayout = itemView.findViewById(R.id.cv_main)
        val imgProfile:           ImageView    = itemView.findViewById(R.id.imgProfile)
        val relativeLayoutTopSection: RelativeLayout = itemView.findViewById(R.id.relativeLayoutTopSection)
        val btnLockUnlock:        com.google.android.material.button.MaterialButton = itemView.findViewById(R.id.btnLockUnlock)
    }
}
