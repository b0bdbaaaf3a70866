/*
 * Lists SIM records in a RecyclerView, inflating one item_sim_data row per entry of items and
 * labelling its number, date and slot. The slot is upper-cased with Locale.ROOT, so the result
 * does not depend on the device language.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.SimData
import com.qnextechnologies.retailer.R
import java.util.Locale

class SimAdapter(val items: List<SimData>) :
    RecyclerView.Adapter<SimAdapter.SimViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sim_data, parent, false)
        return SimViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimViewHolder, position: Int) {
        val item = items[position]
        holder.tvNumber.text = "Number: ${item.no}"
        holder.tvDate.text = "Date: ${item.date}"
        // For example, a slot of "sim1" is shown as "Slot: SIM1".
        holder.tvSlot.text = "Slot: ${item.slot.uppercase(Locale.ROOT)}"
    }

    override fun getItemCount(): Int = items.size

    inner class SimViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNumber: TextView = view.findViewById(R.id.tvNumber)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvSlot: TextView = view.findViewById(R.id.tvSlot)
        /**
         * Alias of itemView, exposing the whole row.
         */
        val view: View = itemView
    }

}
