/*
 * Lists diagnostics records in a RecyclerView, one row per device, using the transaction row
 * layout. Each row shows the date, the phone prefixed "M: ", the customer name, a fixed
 * "DIAGNOSTICS" source label and both IMEIs. Items are copied into the adapter's own lists at
 * construction, so later changes to the caller's list don't appear here. clearAll is the only call
 * that changes what is shown.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.DiagnosticsDevice
import com.qnextechnologies.retailer.R

class DiagnosticsAdapter(
    originalItems: List<DiagnosticsDevice>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are two separate copies; only devices drives binding and the item count.
     */
    private val devices = ArrayList<DiagnosticsDevice>().apply { addAll(originalItems) }
    private val originalDevices = ArrayList<DiagnosticsDevice>().apply { addAll(originalItems) }

    inner class DiagnosticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.titleText)
        val date:      TextView = view.findViewById(R.id.dateTextView)
        val credit:    TextView = view.findViewById(R.id.creditTextView)
        val source:    TextView = view.findViewById(R.id.sourceTextView)
        val total:     TextView = view.findViewById(R.id.totalTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DiagnosticsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as DiagnosticsViewHolder
        val device = devices[position]
        h.date.text      = device.created_at
        h.credit.text    = "M: " + device.phoneNumber
        h.titleText.text = device.userName
        h.source.text    = "DIAGNOSTICS"
        // Each IMEI goes on its own line beneath the "IMEIs:" heading.
        h.total.text     = "IMEIs:\n" + device.imei_no1 + " \n" + device.imei_no2
    }

    override fun getItemCount() = devices.size

    fun clearAll() {
        devices.clear()
        originalDevices.clear()
        notifyDataSetChanged()
    }
}
