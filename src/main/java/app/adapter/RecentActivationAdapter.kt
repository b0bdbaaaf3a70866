package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.DeviceItem
import com.qnextechnologies.retailer.R

/**
 * Shows recent device activations, and each card is coloured by deviceStatus.
 */
class RecentActivationAdapter(
    private val context: Context,
    private val devices: List<DeviceItem>,
    private val onOldDeviceClick: (Any?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recent_activation_layout, parent, false)
        return RecentActivationViewHolder(view)
    }

    inner class RecentActivationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFullName: TextView = itemView.findViewById(R.id.tvUserName)
        val tvRegNo: TextView = itemView.findViewById(R.id.tvRegNo)
        val cv_main: CardView = itemView.findViewById(R.id.cv_main)
        val btnDeviceType: Button = itemView.findViewById(R.id.btnDeviceType)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val rl_call: RelativeLayout = itemView.findViewById(R.id.rl_call)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = devices[position]
        holder as RecentActivationViewHolder
        holder.tvFullName.text = device.userName
        holder.tvRegNo.text = "Reg. No.: ${device.account_id}"

        // The colour is set on every bind, so a recycled card never keeps the previous
        // row's colour. Unmatched or null values, including "1", get yellow.
        device.deviceStatus.let {
            val colorRes = when (it) {
                "2" -> R.color.blue
                "3" -> R.color.red
                "4" -> R.color.gray
                else -> R.color.yellow
            }

            val cardColor = ContextCompat.getColor(context, colorRes)
            holder.cv_main.setCardBackgroundColor(cardColor)

        }

        holder.btnDeviceType.text =
            when (device.enrollmentType ?: "") {
                "12" -> "I PHONE" // Shows "I PHONE" for ID 12
                "1" -> "Old" // Shows "Old" for ID 1
                "3" -> "TV" // Shows "TV" for ID 3
                "2" -> "New" // Shows "New" for ID 2
                "4" -> "Supreme Lock" // Shows "Supreme Lock" for ID 4
                else -> "--" // Shows "--" for unknown or missing ID
            }

        // Text and colour use different mappings. "1" is yellow but reads "Initiate", and "4" is
        // gray but reads "InActive".
        holder.tvStatus.text =
            when (device.deviceStatus) {
                "1" -> "Initiate" // Shows "Initiate" for ID 1
                "2" -> "Active" // Shows "Active" for ID 2
                "3" -> "Uninstall" // Shows "Uninstall" for ID 3
                else -> "InActive" // Shows "InActive" for unknown or missing ID
            }


        // The call area and the card both hand the device to the row callback.
        holder.rl_call.setOnClickListener { onOldDeviceClick(device) }

        holder.cv_main.setOnClickListener { onOldDeviceClick(device) }
    }

    override fun getItemCount() = devices.size

}
